/*
 * Models a planned journey as a parcelable trip made of legs, each carrying fares, stops,
 * transportation details and estimated and planned times. Trip-level properties either scan every
 * leg or read only the first leg, which supplies the operator and booking fare checks. Leg and
 * Stop prefer estimated times and fall back to planned ones. The extension functions at the end
 * take the first fare of a category from a fare list and format its amount, its amount less the
 * station access fee, or the fee itself as dollar text. They return null when the fare or value is
 * missing or negative.
 */
package au.com.calvelix.travel.application.domain.tripplanner.models

import android.os.Parcelable
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import au.com.calvelix.travel.application.domain.tripplanner.models.LocationType
import app.cyrarix.Occupancy
import org.joda.time.DateTime
import app.format.CurrencyFormat
import java.math.BigDecimal

/**
 * Every property is open, so the derived getters below read whatever values a subclass overrides,
 * because they go through the property accessors.
 */
@Parcelize
open class Trip(
    open val isBookingRequired: Boolean,
    open val isRealTime: Boolean,
    open val isAccessible: Boolean,
    open val hasAlertMessages: Boolean,
    open val fares: List<Fare>,
    open val legs: List<Leg>,
    open val isFreeService: Boolean,
    open val isOpalEnabled: Boolean,
    open val type: JourneyType,
    open val isOpalPayEnabled: Boolean,
    open val duration: Long?,
) : Parcelable {

    @Parcelize
    data class Leg(
        val fares: List<Fare>,
        val geoCoordinates: List<GeoCoordinate>,
        val isPublicTransport: Boolean,
        val isAccessible: Boolean,
        val isBookingRequired: Boolean?,
        val departureTime: DateTime?,
        val departureTimePlanned: DateTime?,
        val arrivalTime: DateTime?,
        val arrivalTimePlanned: DateTime?,
        val origin: LegElement?,
        val destination: LegElement?,
        val isHighFrequency: Boolean,
        val isRealTime: Boolean?,
        val duration: Int?,
        val transportation: Transportation?,
        val stopSequence: List<Stop>,
        val isFreeService: Boolean?,
        val isOpalPay: Boolean?,
        val isOpalAvailable: Boolean?,
        val arrivalStatus: ArrivalStatus,
        val hasAlertMessages: Boolean?,
        val isTaxiDrive: Boolean,
        val alerts: List<Alert>,
        val bookingInfo: BookingInfo?,
        val isFareAvailable: Boolean?,
        val travelInCars: TravelInCars?,
        val distance: Float?,
        val zeroEmissions: Boolean?
    ) : Parcelable {
        /**
         * Returns the estimated arrival when known and otherwise the planned one, so it is null
         * only when both are missing.
         */
        val bestArrivalTime: DateTime?
            get() = arrivalTime ?: arrivalTimePlanned

        /** Best Departure Time out of Planned and Estimated Time. */
        val bestDepartureTime: DateTime?
            get() = departureTime ?: departureTimePlanned

        /**
         * The order of the checks matters: a leg whose isRealTime is false or null shows UNKNOWN
         * even if it is high frequency, and a real-time, high-frequency leg shows ON_TIME whatever
         * arrivalStatus holds.
         */
        val presentableArrivalStatus: ArrivalStatus
            get() = when {
                isRealTime != true -> ArrivalStatus.UNKNOWN
                isHighFrequency -> ArrivalStatus.ON_TIME
                else -> arrivalStatus
            }

        /**
         * Checks the nullable transportMode field rather than mode, so a leg without
         * transportation or without transportMode is not on demand.
         */
        val isOnDemand: Boolean
            get() = transportation?.transportMode == TransportMode.ON_DEMAND
    }

    @Parcelize
    data class Transportation(
        val id: String?,
        val mode: TransportMode,
        val name: String?,
        val route: LegRoute?,
        val serviceDirection: String?,
        val type: LocationType,
        val networkId: Int?,
        val productId: Int?,
        val transportMode: TransportMode?,
        val occupancy: Occupancy,
        val isOperatorVisible: Boolean?,
        val destinationName: String?,
        val destinationType: String?,
        val operatorName: String?,
        val operatorId: String?,
        val isHistoricalOccupancy: Boolean,
    ) : Parcelable

    @Parcelize
    data class TravelInCars(
        val from: Int,
        val to: Int,
        val destinationName: String?
    ) : Parcelable {
        /**
         * Keeps the text before the first comma, so "Central, Sydney" gives "Central"; a name with
         * no comma is returned whole.
         */
        val destinationShortName: String?
            get() = destinationName?.substringBefore(',')
    }

    @Parcelize
    data class Alert(
        val title: String?,
        val content: String?
    ) : Parcelable

    @Parcelize
    data class BookingInfo(
        val content: String?,
        val url: String?,
        val urlText: String?,
    ) : Parcelable

    @Parcelize
    data class Fare(
        val type: FareCategory,
        val amount: Double?,
        val stationAccessFee: Double?,
        val amountMin: Double?,
        val amountMax: Double?,
        val bookingLink: String?,
        val typeDescription: String?,
    ) : Parcelable {
        private val bookingLinkExists: Boolean get() = bookingLink != null
        /**
         * Reduces to: amount is present, or both bounds are present with max above min. For
         * example, min 10 and max 10 with no amount gives false, while min 10 and max 15 gives
         * true.
         */
        val bookableJourneyFareExists: Boolean get() =
            (amountMin != null && amountMax != null && (amount != null || amountMax > amountMin)) || amount != null
        val bookableJourneyVehicleTypeExists: Boolean get() = typeDescription != null
        /**
         * A fare counts as fully described only when it has a price, a vehicle type description
         * and a booking link.
         */
        val fareInformationExists: Boolean get() = bookableJourneyFareExists && bookableJourneyVehicleTypeExists && bookingLinkExists
    }

    /**
     * Only the first leg's fares are checked, and a trip with no legs yields false.
     */
    private val bookableJourneyFareInformationExists: Boolean
        get() = legs.firstOrNull()?.fares?.any { it.fareInformationExists } ?: false

    val hasOnDemandLeg: Boolean
        get() = legs.any { leg -> leg.isOnDemand }

    val hasTravelInCarLeg: Boolean
        get() = legs.any { it.travelInCars != null }

    /**
     * Keeps leg order; on-demand legs without a route number are dropped rather than listed as
     * null.
     */
    val onDemandRoutes: List<String>
        get() = legs.filter { leg ->
            leg.isOnDemand
        }.mapNotNull { leg ->
            leg.transportation?.route?.routeNumber
        }

    /**
     * Both operator values come from the first leg only, and they are null for a trip with no legs
     * or no transportation on that leg.
     */
    val operatorId: String?
        get() = legs.firstOrNull()?.transportation?.operatorId

    val operatorName: String?
        get() = legs.firstOrNull()?.transportation?.operatorName

    /**
     * All three conditions must hold: a DRIVE journey, an operator name on the first leg, and a
     * fully described fare on that same leg.
     */
    fun isValidBookableJourney(): Boolean =
        type == JourneyType.DRIVE && operatorName != null && bookableJourneyFareInformationExists

    @Parcelize
    data class LegElement(
        val stopId: String?,
        val name: String?,
        val disassembledName: String?,
        val geoCoordinate: GeoCoordinate?,
        val type: LocationType?,
        val estimatedTime: String?,
        val plannedTime: String?,
        val isAccessible: Boolean?,
        val suburb: Boolean?
    ) : Parcelable {
        /**
         * Derived at construction and not written to the parcel; it is recomputed from the
         * restored constructor values when the object is recreated.
         */
        @IgnoredOnParcel
        val bestName: String? = disassembledName ?: name
    }

    @Parcelize
    data class LegRoute(
        val color: TransportationColor?,
        val routeNumber: String?
    ) : Parcelable {
        @Parcelize
        data class TransportationColor(
            val foreground: String?,
            val background: String?,
            val text: String?,
        ) : Parcelable
    }

    @Parcelize
    data class Stop(
        val stopId: String?,
        val name: String?,
        val disassembledName: String?,
        val geoCoordinate: GeoCoordinate?,
        val type: LocationType?,
        val departureTime: DateTime?,
        val departureTimePlanned: DateTime?,
        val arrivalTime: DateTime?,
        val arrivalTimePlanned: DateTime?,
        val isAccessible: Boolean,
    ) : Parcelable {
        @IgnoredOnParcel
        val bestName: String? = disassembledName ?: name
        val bestArrivalTime: DateTime?
            get() = arrivalTime ?: arrivalTimePlanned
        val bestDepartureTime: DateTime?
            get() = departureTime ?: departureTimePlanned
    }
}

/**
 * BigDecimal is built from the double's string form, so 3.2 stays 3.2 instead of taking on the
 * double's binary expansion before dollar formatting.
 */
fun List<Trip.Fare>.getFare(fareCategory: FareCategory): String? {
    val categoryFare = getFareFor(fareCategory)
    val categoryFareValue = categoryFare?.amount
    return categoryFareValue
        ?.takeIf { fare -> fare >= 0.0 }
        ?.toString()
        ?.let(::BigDecimal)
        ?.let(CurrencyFormat.dollarFormat::format)
}

/**
 * When a category appears more than once, only the first matching fare is ever used by the
 * functions here.
 */
fun List<Trip.Fare>.getFareFor(fareCategory: FareCategory): Trip.Fare? = firstOrNull { fare -> fare.type == fareCategory }

/**
 * For example, an amount of 5.0 with a fee of 2.5 formats 2.5, and an amount of 5.0 with no fee
 * formats 5.0. A missing or negative amount gives null before any fee is looked at.
 */
fun List<Trip.Fare>.getFareWithoutStationAccessFee(fareCategory: FareCategory): String? {
    val categoryFare = getFareFor(fareCategory)
    val fareValue = categoryFare?.amount
    return fareValue
        ?.takeIf { fare -> fare >= 0.0 }
        ?.run {
            // A missing or negative station access fee is not subtracted
            val stationAccessFee = categoryFare?.stationAccessFee?.takeIf { saf -> saf >= 0.0 } ?: 0.0
            minus(stationAccessFee)
        }
        ?.toString()
        ?.let(::BigDecimal)
        ?.let(CurrencyFormat.dollarFormat::format)
}

/**
 * Reads only the fee, so it can return a value even when the fare's amount is missing or negative.
 */
fun List<Trip.Fare>.getStationAccessFee(fareCategory: FareCategory): String? {
    val categoryFare = getFareFor(fareCategory)
    return categoryFare
        ?.stationAccessFee
        ?.takeIf { fare -> fare >= 0.0 }
        ?.toString()
        ?.let(::BigDecimal)
        ?.let(CurrencyFormat.dollarFormat::format)
}
