/*
 * Turns a stop event, as deserialised by Gson with every field nullable, into a GalreTorInfo
 * domain object. mapToDomain is the entry point. It calls isServiceCancelled and mapRealTimeStatus
 * and maps the nested location, alert, transportation and properties responses through their own
 * mapToDomain methods. Missing booleans become false and a missing alert list becomes empty.
 */
package au.com.calvelix.travel.application.data.galretor.models

import androidx.annotation.VisibleForTesting
import app.landedor.GalreTorInfo
import com.google.gson.annotations.SerializedName
import app.location4.PunctualityStatus
import app.factory.TransportModeMapper
import org.joda.time.DateTime
import org.joda.time.Instant
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat
import app.datetime.SydneyTime.toSydneyTime

/**
 * The previousLocations and onwardLocations fields also accept the keys beforeLocations and
 * afterLocations, through Gson's alternate names.
 */
data class StopEventResponse(
  @SerializedName("id") val id: String?,
  @SerializedName("realtimeStatus") val realtimeStatus: List<String>?,
  @SerializedName("isRealtimeControlled") val isRealtimeControlled: Boolean?,
  @SerializedName("location") val location: LocationResponse?,
  @SerializedName("alerts") val alerts: List<AlertResponse>?,
  @SerializedName("departureTimePlanned") val departureTimePlanned: String?,
  @SerializedName("departureTimeEstimated") val departureTimeEstimated: String?,
  @SerializedName("arrivalTimePlanned") val arrivalTimePlanned: String?,
  @SerializedName("arrivalTimeEstimated") val arrivalTimeEstimated: String?,
  @SerializedName("transportation") val transportation: TransportationResponse?,
  @SerializedName("properties") val properties: PropertiesResponse?,
  @SerializedName("isAccessible") val isAccessible: Boolean?,
  @SerializedName("duringLocations") val duringLocations: List<LocationResponse>?,
  @SerializedName(value = "previousLocations", alternate = ["beforeLocations"]) val previousLocations: List<LocationResponse>?,
  @SerializedName(value = "onwardLocations", alternate = ["afterLocations"]) val onwardLocations: List<LocationResponse>?
) {

  /**
   * A null realtimeStatus list gives false, because null == true is false.
   */
  @VisibleForTesting
  fun isServiceCancelled(): Boolean = realtimeStatus?.contains(TRIP_CANCELLED) == true

  @VisibleForTesting
  fun mapRealTimeStatus(): PunctualityStatus {
    // Both a null and a false isRealtimeControlled lead to UNAVAILABLE, and the times are not
    // parsed at all.
    return when (isRealtimeControlled == true) {
      true -> {
        val parser: DateTimeFormatter = ISODateTimeFormat.dateTimeParser()
        // Each time is parsed as an ISO-8601 instant, so its offset is kept. A null string stays
        // null instead of being parsed.
        val departureTimePlanned: Instant? = departureTimePlanned?.let { Instant.parse(it, parser) }
        val departureTimeEstimated: Instant? = departureTimeEstimated?.let { Instant.parse(it, parser) }

        // Either argument may be null, for example when the feed sends a planned departure time
        // but no estimated one.
        val timeDifference = PunctualityStatus.Companion.compare(departureTimePlanned?.toDateTime(), departureTimeEstimated?.toDateTime())
        timeDifference
      }

      else -> PunctualityStatus.UNAVAILABLE
    }
  }

  /**
   * Each time string is parsed with DateTime.parse and then converted with toSydneyTime. Realtime
   * status is worked out only from the departure times and not from the arrival times. Alerts
   * whose own mapping returns null are dropped by mapNotNull.
   */
  fun mapToDomain(): GalreTorInfo = GalreTorInfo(
    id = id,
    lineName = transportation?.disassembledName,
    destinationName = transportation?.destination?.name,
    arrivalTimePlanned = arrivalTimePlanned?.let { DateTime.parse(it).toSydneyTime() },
    departureTimePlanned = departureTimePlanned?.let { DateTime.parse(it).toSydneyTime() },
    departureTimeEstimated = departureTimeEstimated?.let { DateTime.parse(it).toSydneyTime() },
    arrivalTimeEstimated = arrivalTimeEstimated?.let { DateTime.parse(it).toSydneyTime() },
    platform = location?.platform,
    isAccessible = isAccessible ?: false,
    isRealtimeControlled = isRealtimeControlled ?: false,
    realTimeStatus = mapRealTimeStatus(),
    isBookingRequired = alerts?.isBookingRequired() ?: false,
    bookingUrl = alerts?.bookingUrl,
    colour = transportation?.colour?.mapToDomain(),
    routeId = transportation?.id,
    transportMode = TransportModeMapper.fromProductId(transportation?.iconId),
    // The stop of this event, carrying its parent stop and this event's departure times
    location = location
      ?.mapToDomain()
      ?.copy(
        parentId = location
          .parent
          ?.id,
        departureTimePlanned = departureTimePlanned?.let { DateTime.parse(it).toSydneyTime() },
        departureTimeEstimated = departureTimeEstimated?.let { DateTime.parse(it).toSydneyTime() }
      ),
    duringLocations = duringLocations?.map { it.mapToDomain() },
    previousLocations = previousLocations?.map { it.mapToDomain() },
    onwardLocations = onwardLocations?.map { it.mapToDomain() },
    isCancelled = isServiceCancelled(),
    alerts = alerts?.mapNotNull { it.mapToDomain() } ?: emptyList(),
    travelInCars = properties?.mapToDomain()
  )

  companion object {
    // This is the realtimeStatus entry that isServiceCancelled looks for, matched exactly and
    // case-sensitively.
    const val TRIP_CANCELLED = "TRIP_CANCELLED"
  }
}
