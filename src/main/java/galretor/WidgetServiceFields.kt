package galretor

import app.datetime.TimeFormatter
import org.joda.time.DateTime

/*
 * The widget rows read a departing service under these names; the values come from the
 * GalreTorServiceDTO the worker stores.
 */

/** The line badge colour; a service without one gives "". */
val GalreTorServiceDTO.lineColor: String get() = colour ?: ""

val GalreTorServiceDTO.destination: String get() = destinationName ?: ""

val GalreTorServiceDTO.timeUntilDeparture: String get() = countdown

/** A service with a live (estimated) departure time is a live service. */
val GalreTorServiceDTO.isLiveService: Boolean get() = bestDepartureTime != null

/** The stored service data carries no vehicle accessibility, so no service is known as low floor. */
val GalreTorServiceDTO.isLowFloor: Boolean get() = false

/** The platform text the mapper built (for example "Platform 1, "). */
val GalreTorServiceDTO.mode: String get() = platform

/** The Sydney time of day of the live departure time, else of the timetabled one; "" without either. */
val GalreTorServiceDTO.departTime: String
    get() = (bestDepartureTime ?: departureTime)?.let { millis ->
        TimeFormatter.formatTimeOfDay(DateTime(millis), true, false, false)
    } ?: ""
