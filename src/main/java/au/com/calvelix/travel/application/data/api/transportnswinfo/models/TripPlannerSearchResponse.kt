/*
 * Holds the Gson-decoded result of a trip planner search and turns it into domain Trip and
 * TripCycle objects. Every response field is nullable. Each nested type has its own mapToDomain,
 * so the top-level call goes from journeys to legs and then to fares, stops, endpoints,
 * transportation and alerts, putting defaults in place of missing values. Timestamps go through
 * Joda DateTime.parse and then the SydneyTime extension. Coordinate lists go through the private
 * mapToGeoCoordinate, which needs exactly two numbers. The durations getter separately picks one
 * representative duration for each journey type.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models

import au.com.lansaria.core.platform.domain.model.GeoCoordinate

import com.google.gson.annotations.SerializedName

import app.factory.TransportModeMapper
import app.datetime.SydneyTime
import au.com.calvelix.travel.application.domain.tripplanner.models.LocationType
import app.cyrarix.Occupancy
import app.tripplanner.SearchTripResult

import au.com.calvelix.travel.application.domain.tripplanner.models.ArrivalStatus
import au.com.calvelix.travel.application.domain.tripplanner.models.CycleProfile
import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory
import au.com.calvelix.travel.application.domain.tripplanner.models.JourneyType
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.domain.tripplanner.models.TripCycle

import org.joda.time.DateTime

/**
 * When the whole array is missing, both mappers return empty lists and every entry in durations is
 * null.
 */
data class TripPlannerSearchResponse(
    @SerializedName("journeys")
    val journeys: List<JourneyResponse>?
) {
    /**
     * One journey option. Gson can leave any field null when the JSON omits it, which is why each
     * one is declared nullable and resolved in the mappers.
     */
    data class JourneyResponse(
        @SerializedName("isBookingRequired") val isBookingRequired: Boolean?,
        @SerializedName("isFree") val isFree: Boolean?,
        @SerializedName("isOpalEnabled") val isOpalEnabled: Boolean?,
        @SerializedName("isOpalPayEnabled") val isOpalPayEnabled: Boolean?,
        @SerializedName("type") val type: String?,
        @SerializedName("hasAlertMessages") val hasAlertMessages: Boolean?,
        @SerializedName("isRealTime") val isRealTime: Boolean?,
        @SerializedName("isAccessible") val isAccessible: Boolean?,
        @SerializedName("fares") val fares: List<FareResponse>?,
        @SerializedName("legs") val legs: List<LegResponse>?,
        @SerializedName("cycleProfile") val cycleProfile: String?,
        @SerializedName("duration") val duration: Int?
    ) {
        /**
         * Missing flags become false, except isOpalEnabled, which becomes true. A type string the
         * when does not list, such as "ferry", or a null type becomes JourneyType.UNKNOWN.
         * duration is widened to Long but stays null if absent.
         */
        fun mapToDomain() = Trip(
            isBookingRequired = isBookingRequired ?: false,
            isRealTime = isRealTime ?: false,
            isAccessible = isAccessible ?: false,
            hasAlertMessages = hasAlertMessages ?: false,
            fares = fares?.map { it.mapToDomain() } ?: listOf(),
            legs = legs?.map { it.mapToDomain() } ?: listOf(),
            isFreeService = isFree ?: false,
            isOpalEnabled = isOpalEnabled ?: true,
            type = when (type) {
                "walk" -> JourneyType.WALK
                "cycle" -> JourneyType.CYCLE
                "drive" -> JourneyType.DRIVE
                "publicTransport" -> JourneyType.PUBLIC_TRANSPORT
                else -> JourneyType.UNKNOWN
            },
            isOpalPayEnabled = isOpalPayEnabled ?: false,
            duration = duration?.toLong()
        )

        /**
         * Gives a cycling-only view of the journey. It returns null whenever
         * CycleProfile.fromValue yields null for the raw profile string. Legs are mapped the same
         * way as in mapToDomain, and fares and flags are not carried over.
         */
        fun mapToCycleDomain(): TripCycle? {
            val profile = CycleProfile.fromValue(cycleProfile) ?: return null
            return TripCycle(
                cycleProfile = profile,
                legs = legs?.map { it.mapToDomain() } ?: listOf(),
                duration = duration?.toLong()
            )
        }

        /**
         * A fare option for a journey or for a single leg. The type is a numeric category code
         * rather than a string.
         */
        data class FareResponse(
            @SerializedName("type") val type: Int?,
            @SerializedName("amountMin") val amountMin: Double?,
            @SerializedName("amount") val amount: Double?,
            @SerializedName("amountMax") val amountMax: Double?,
            @SerializedName("bookingLinks") val bookingLinks: BookingLinksResponse?,
            @SerializedName("stationAccessFee") val stationAccessFee: Double?,
            @SerializedName("typeDescription") val typeDescription: String?
        ) {
            /**
             * Codes 0 to 3 map to ADULT, CHILD, SENIOR and CONCESSION. Any other code, or null,
             * becomes UNKNOWN. Amounts pass through as nullable, and only the app booking link is
             * kept.
             */
            fun mapToDomain() = Trip.Fare(
                type = when (type) {
                    0 -> FareCategory.ADULT
                    1 -> FareCategory.CHILD
                    2 -> FareCategory.SENIOR
                    3 -> FareCategory.CONCESSION
                    else -> FareCategory.UNKNOWN
                },
                amount = amount,
                stationAccessFee = stationAccessFee,
                amountMax = amountMax,
                amountMin = amountMin,
                typeDescription = typeDescription,
                bookingLink = bookingLinks?.app
            )

            /**
             * Only the app link is read from this object.
             */
            data class BookingLinksResponse(
                @SerializedName("app") val app: String?
            )
        }

        /**
         * One segment of a journey. coordinates is the path as a list of two-number points. The
         * origin carries extra properties that describe which carriages to travel in.
         */
        data class LegResponse(
            @SerializedName("fares") val fares: List<FareResponse>?,
            @SerializedName("coordinates") val coordinates: List<List<Double>>?,
            @SerializedName("isPublicTransport") val isPublicTransport: Boolean?,
            @SerializedName("isFreeService") val isFreeService: Boolean?,
            @SerializedName("isOpalPay") val isOpalPay: Boolean?,
            @SerializedName("isOpalAvailable") val isOpalAvailable: Boolean?,
            @SerializedName("isFareAvailable") val isFareAvailable: Boolean?,
            @SerializedName("isAccessible") val isAccessible: Boolean?,
            @SerializedName("isBookingRequired") val isBookingRequired: Boolean?,
            @SerializedName("bookingInfo") val bookingInfo: BookingInfoResponse?,
            @SerializedName("arrivalStatus") val arrivalStatus: String?,
            @SerializedName("origin") val origin: LegElementOriginResponse?,
            @SerializedName("destination") val destination: LegElementDestinationResponse?,
            @SerializedName("departingTime") val departingTime: String?,
            @SerializedName("departingTimePlanned") val departingTimePlanned: String?,
            @SerializedName("arrivalTime") val arrivalTime: String?,
            @SerializedName("arrivalTimePlanned") val arrivalTimePlanned: String?,
            @SerializedName("alerts") val alerts: List<Alert>?,
            @SerializedName("hasAlertMessages") val hasAlertMessages: Boolean?,
            @SerializedName("isHighFrequency") val isHighFrequency: Boolean?,
            @SerializedName("isRealTime") val isRealTime: Boolean?,
            @SerializedName("duration") val duration: Int?,
            @SerializedName("transportation") val transportation: TransportationResponse?,
            @SerializedName("isTaxiDrive") val isTaxiDrive: Boolean?,
            @SerializedName("stopSequence") val stopSequence: List<StopResponse>?,
            @SerializedName("distance") val distance: Float?,
            @SerializedName("zeroEmissions") val zeroEmissions: Boolean?,
        ) {
            // Some flags default to false (isPublicTransport, isAccessible, isHighFrequency,
            // isTaxiDrive), while others such as isFreeService, isOpalPay and isRealTime stay
            // nullable. Each timestamp is parsed with DateTime.parse, which throws on a malformed
            // string, and each path point goes through mapToGeoCoordinate, which throws unless it
            // has two elements. Either failure aborts the whole leg. arrivalStatus maps "on-time",
            // "late" and "early", and anything else becomes UNKNOWN. travelInCars takes the
            // origin's properties and prefers the destination's disassembledName over its name.
            fun mapToDomain() = Trip.Leg(
                fares = fares?.map { it.mapToDomain() } ?: listOf(),
                geoCoordinates = coordinates?.map { coordinate -> coordinate.mapToGeoCoordinate() }
                    ?: listOf(),
                isPublicTransport = isPublicTransport ?: false,
                isFreeService = isFreeService,
                isOpalPay = isOpalPay,
                isOpalAvailable = isOpalAvailable,
                isAccessible = isAccessible ?: false,
                isBookingRequired = isBookingRequired,
                departureTime = departingTime?.let { with(SydneyTime) { DateTime.parse(it).toSydneyTime() } },
                departureTimePlanned = departingTimePlanned?.let {
                    // toSydneyTime is an extension declared in SydneyTime, so it can only be
                    // called inside with(SydneyTime).
                    with(SydneyTime) { DateTime.parse(it).toSydneyTime() }
                },
                arrivalTime = arrivalTime?.let { with(SydneyTime) { DateTime.parse(it).toSydneyTime() } },
                arrivalTimePlanned = arrivalTimePlanned?.let {
                    with(SydneyTime) { DateTime.parse(it).toSydneyTime() }
                },
                origin = origin?.mapToDomain(),
                destination = destination?.mapToDomain(),
                isHighFrequency = isHighFrequency ?: false,
                isRealTime = isRealTime,
                duration = duration,
                transportation = transportation?.mapToDomain(),
                stopSequence = stopSequence?.map { it.mapToDomain() } ?: listOf(),
                isTaxiDrive = isTaxiDrive ?: false,
                arrivalStatus = when (arrivalStatus) {
                    "on-time" -> ArrivalStatus.ON_TIME
                    "late" -> ArrivalStatus.LATE
                    "early" -> ArrivalStatus.EARLY
                    else -> ArrivalStatus.UNKNOWN
                },
                hasAlertMessages = hasAlertMessages,
                alerts = alerts?.map { it.mapToDomain() } ?: listOf(),
                bookingInfo = bookingInfo?.mapToDomain(),
                isFareAvailable = isFareAvailable,
                travelInCars = origin?.properties?.mapToDomain(
                    destinationName = destination?.disassembledName ?: destination?.name
                ),
                distance = distance,
                zeroEmissions = zeroEmissions,
            )

            // An intermediate stop on a leg. It carries both estimated and planned times as raw
            // strings.
            data class StopResponse(
                @SerializedName("coordinates") val coordinates: List<Double>?,
                @SerializedName("id") val id: String?,
                @SerializedName("name") val name: String?,
                @SerializedName("disassembledName") val disassembledName: String?,
                @SerializedName("type") val type: String?,
                @SerializedName("departureTimeEstimated") val departureTimeEstimated: String?,
                @SerializedName("departureTimePlanned") val departureTimePlanned: String?,
                @SerializedName("arrivalTimeEstimated") val arrivalTimeEstimated: String?,
                @SerializedName("arrivalTimePlanned") val arrivalTimePlanned: String?,
                @SerializedName("isAccessible") val isAccessible: Boolean?
            ) {

                // The estimated times fill departureTime and arrivalTime, and the planned times go
                // to their own fields. Type strings map as the when lists them, for example
                // "singlehouse" to SINGLE_HOUSE, and anything else to UNKNOWN. isAccessible
                // defaults to false.
                fun mapToDomain() = Trip.Stop(
                    stopId = id,
                    name = name,
                    disassembledName = disassembledName,
                    geoCoordinate = coordinates?.mapToGeoCoordinate(),
                    type = when (type) {
                        "stop" -> LocationType.STOP
                        "loc" -> LocationType.LOC
                        "poi" -> LocationType.POI
                        "street" -> LocationType.STREET
                        "singlehouse" -> LocationType.SINGLE_HOUSE
                        else -> LocationType.UNKNOWN
                    },
                    departureTime = departureTimeEstimated?.let {
                        // Parsed the same way as the leg times, so a malformed value throws here
                        // too.
                        with(SydneyTime) { DateTime.parse(it).toSydneyTime() }
                    },
                    departureTimePlanned = departureTimePlanned?.let {
                        with(SydneyTime) { DateTime.parse(it).toSydneyTime() }
                    },
                    arrivalTime = arrivalTimeEstimated?.let {
                        with(SydneyTime) { DateTime.parse(it).toSydneyTime() }
                    },
                    arrivalTimePlanned = arrivalTimePlanned?.let {
                        with(SydneyTime) { DateTime.parse(it).toSydneyTime() }
                    },
                    isAccessible = isAccessible ?: false
                )

            }

            // The start point of a leg. Its properties are read by LegResponse.mapToDomain and not
            // by this type's own mapper.
            data class LegElementOriginResponse(
                @SerializedName("coordinates") val coordinates: List<Double>?,
                @SerializedName("id") val id: String?,
                @SerializedName("name") val name: String?,
                @SerializedName("disassembledName") val disassembledName: String?,
                @SerializedName("type") val type: String?,
                @SerializedName("departureTimeEstimated") val departureTimeEstimated: String?,
                @SerializedName("departureTimePlanned") val departureTimePlanned: String?,
                @SerializedName("isAccessible") val isAccessible: Boolean?,
                @SerializedName("suburb") val suburb: Boolean?,
                @SerializedName("properties") val properties: Properties?,
            ) {

                /**
                 * Carriage range hints taken from the origin of a leg.
                 */
                data class Properties(
                    @SerializedName("travelInCarsFrom") val travelInCarsFrom: Int?,
                    @SerializedName("travelInCarsTo") val travelInCarsTo: Int?
                ) {

                    /**
                     * Builds a TravelInCars object only when both bounds are present. For example,
                     * from 1 and to 4 give TravelInCars(1, 4, destinationName). If from is 1 and
                     * to is null, the result is null.
                     */
                    fun mapToDomain(destinationName: String?): Trip.TravelInCars? {
                        return if (travelInCarsFrom != null && travelInCarsTo != null) {
                            Trip.TravelInCars(
                                from = travelInCarsFrom,
                                to = travelInCarsTo,
                                destinationName = destinationName,
                            )
                        } else {
                            null
                        }
                    }
                }

                /**
                 * Unlike the stop and leg times, the two departure strings are passed positionally
                 * and stay unparsed. isAccessible and suburb also stay nullable. properties is
                 * left out of this mapping.
                 */
                fun mapToDomain() = Trip.LegElement(
                    stopId = id,
                    name = name,
                    disassembledName = disassembledName,
                    geoCoordinate = coordinates?.mapToGeoCoordinate(),
                    type = when (type) {
                        "stop" -> LocationType.STOP
                        "loc" -> LocationType.LOC
                        "poi" -> LocationType.POI
                        "street" -> LocationType.STREET
                        "singlehouse" -> LocationType.SINGLE_HOUSE
                        else -> LocationType.UNKNOWN
                    },
                    departureTimeEstimated,
                    departureTimePlanned,
                    isAccessible = isAccessible,
                    suburb = suburb
                )
            }


            // The end point of a leg. It mirrors the origin type but carries arrival times and has
            // no properties.
            data class LegElementDestinationResponse(
                @SerializedName("coordinates") val coordinates: List<Double>?,
                @SerializedName("id") val id: String?,
                @SerializedName("name") val name: String?,
                @SerializedName("disassembledName") val disassembledName: String?,
                @SerializedName("type") val type: String?,
                @SerializedName("arrivalTimeEstimated") val arrivalTimeEstimated: String?,
                @SerializedName("arrivalTimePlanned") val arrivalTimePlanned: String?,
                @SerializedName("isAccessible") val isAccessible: Boolean?,
                @SerializedName("suburb") val suburb: Boolean?
            ) {

                /**
                 * The arrival strings go, unparsed, into the same two positional parameters that
                 * the origin mapper fills with its departure strings. The location type mapping is
                 * the same.
                 */
                fun mapToDomain() = Trip.LegElement(
                    stopId = id,
                    name = name,
                    disassembledName = disassembledName,
                    geoCoordinate = coordinates?.mapToGeoCoordinate(),
                    type = when (type) {
                        "stop" -> LocationType.STOP
                        "loc" -> LocationType.LOC
                        "poi" -> LocationType.POI
                        "street" -> LocationType.STREET
                        "singlehouse" -> LocationType.SINGLE_HOUSE
                        else -> LocationType.UNKNOWN
                    },
                    arrivalTimeEstimated,
                    arrivalTimePlanned,
                    isAccessible = isAccessible,
                    suburb = suburb
                )
            }

            // The service running a leg, including its route, operator, colours and crowding
            // level.
            data class TransportationResponse(
                @SerializedName("id") val id: String?,
                @SerializedName("networkId") val networkId: Int?,
                @SerializedName("mode") val mode: Int?,
                @SerializedName("name") val name: String?,
                @SerializedName("productId") val productId: Int?,
                @SerializedName("routeNumber") val routeNumber: String?,
                @SerializedName("serviceDirection") val serviceDirection: String?,
                @SerializedName("type") val type: String?,
                @SerializedName("destination") val destination: Destination?,
                @SerializedName("occupancy") val occupancy: String?,
                @SerializedName("operator") val operator: TransportationOperatorResponse?,
                @SerializedName("isOperatorVisible") val isOperatorVisible: Boolean?,
                @SerializedName("colour") val color: TransportationColorResponse?,
                @SerializedName("isHistoricalOccupancy") val isHistoricalOccupancy: Boolean?
            ) {

                /**
                 * The mode is worked out twice: mode goes through fromLegacyProductId, and
                 * productId goes through fromProductId for transportMode. Occupancy maps "low" to
                 * MANY_SEATS, "medium" to FEW_SEATS and "full" to STANDING_ROOM_ONLY, with
                 * anything else giving UNKNOWN. isHistoricalOccupancy defaults to true when it is
                 * absent.
                 */
                fun mapToDomain(): Trip.Transportation {
                    return Trip.Transportation(
                        id = id,
                        mode = TransportModeMapper.fromLegacyProductId(mode),
                        name = name,
                        route = Trip.LegRoute(
                            color = color?.mapToDomain(),
                            routeNumber = routeNumber
                        ),
                        serviceDirection = serviceDirection,
                        type = when (type) {
                            "stop" -> LocationType.STOP
                            "loc" -> LocationType.LOC
                            "poi" -> LocationType.POI
                            "street" -> LocationType.STREET
                            "singlehouse" -> LocationType.SINGLE_HOUSE
                            else -> LocationType.UNKNOWN
                        },
                        networkId = networkId,
                        productId = productId,
                        transportMode = TransportModeMapper.fromProductId(productId),
                        occupancy = when (occupancy) {
                            "low" -> Occupancy.MANY_SEATS
                            "medium" -> Occupancy.FEW_SEATS
                            "full" -> Occupancy.STANDING_ROOM_ONLY
                            else -> Occupancy.UNKNOWN
                        },
                        isOperatorVisible = isOperatorVisible,
                        destinationName = destination?.name,
                        destinationType = destination?.type,
                        operatorName = operator?.name,
                        operatorId = operator?.id,
                        isHistoricalOccupancy = isHistoricalOccupancy ?: true,
                    )
                }

                /**
                 * Only read through transportation's destinationName and destinationType.
                 */
                data class Destination(
                    @SerializedName("name") val name: String?,
                    @SerializedName("type") val type: String?
                )

                /**
                 * Flattened into operatorName and operatorId by the mapper.
                 */
                data class TransportationOperatorResponse(
                    @SerializedName("name") val name: String?,
                    @SerializedName("id") val id: String?
                )

                /**
                 * The JSON key is "colour", but the property is color. The values are kept as raw
                 * strings.
                 */
                data class TransportationColorResponse(
                    @SerializedName("background") val background: String?,
                    @SerializedName("foreground") val foreground: String?,
                    @SerializedName("text") val text: String?
                ) {

                    /**
                     * The arguments are positional in the order foreground, background, text,
                     * which differs from the declaration order here. Any reordering has to follow
                     * TransportationColor's constructor.
                     */
                    fun mapToDomain() = Trip.LegRoute.TransportationColor(
                        foreground,
                        background,
                        text
                    )
                }
            }
        }

        /**
         * A service alert attached to a leg. Most of its fields are decoded but never mapped.
         */
        data class Alert(
            @SerializedName("content") val content: String?,
            @SerializedName("isVeryLowPriority") val isVeryLowPriority: Boolean?,
            @SerializedName("isHighPriority") val isHighPriority: Boolean?,
            @SerializedName("subtitle") val subtitle: String?,
            @SerializedName("url") val url: String?,
            @SerializedName("urlText") val urlText: String?,
            @SerializedName("lastUpdated") val lastUpdated: String?,
            @SerializedName("creationDate") val creationDate: String?
        ) {

            /**
             * Only subtitle, which becomes the title, and content reach the domain model.
             */
            fun mapToDomain() = Trip.Alert(
                title = this.subtitle,
                content = this.content
            )
        }
    }

    /**
     * Declared at response level but consumed only by LegResponse through its bookingInfo field.
     */
    data class BookingInfoResponse(
        @SerializedName("content") val content: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("urlText") val urlText: String?
    ) {
        /**
         * Passes content, url and urlText positionally, in the declaration order.
         */
        fun mapToDomain() = Trip.BookingInfo(
            content,
            url,
            urlText
        )
    }

    /**
     * Maps every journey, whatever its type. Unknown types stay in the list as UNKNOWN.
     */
    fun mapToDomain(): List<Trip> {
        return journeys?.map { it.mapToDomain() } ?: listOf()
    }

    /**
     * The filter drops journeys with a null profile. mapNotNull then drops those whose profile
     * string CycleProfile.fromValue does not recognise.
     */
    fun mapToCycleDomain(): List<TripCycle> {
        return journeys
            ?.filter { it.cycleProfile != null }
            ?.mapNotNull { it.mapToCycleDomain() } ?: listOf()
    }

    /**
     * Because this is a getter, the selection runs again on every access. A type with no matching
     * journey gets null.
     */
    val durations get() = SearchTripResult.Duration(
        pt = journeys?.getDurationForType(JourneyType.PUBLIC_TRANSPORT),
        cycle = journeys?.getDurationForType(JourneyType.CYCLE),
        walk = journeys?.getDurationForType(JourneyType.WALK),
        drive = journeys?.getDurationForType(JourneyType.DRIVE)
    )

    // Cycle prefers the moderate profile, public transport the shortest journey, others the first match.
    private fun List<JourneyResponse>.getDurationForType(type: JourneyType) : Long? {
        // Recognises journey type strings with the same table as JourneyResponse.mapToDomain, so
        // the two must stay in step.
        return filter { journeys ->
            when (journeys.type) {
                "walk" -> JourneyType.WALK
                "cycle" -> JourneyType.CYCLE
                "drive" -> JourneyType.DRIVE
                "publicTransport" -> JourneyType.PUBLIC_TRANSPORT
                else -> JourneyType.UNKNOWN
            } == type
        }.let { list ->
            when (type) {
                // Suppose there are two cycle journeys, one lasting 900 with a non-moderate
                // profile and one lasting 1200 with MODERATE. The result is 1200. If none is
                // MODERATE, the first cycle journey's duration is used.
                JourneyType.CYCLE -> list.firstOrNull { CycleProfile.fromValue(it.cycleProfile) == CycleProfile.MODERATE } ?: list.firstOrNull()
                // Durations of 1800, null and 1500 give 1500, because a null is ranked as
                // Int.MAX_VALUE. If every duration is null, the first journey wins and the result
                // is still null.
                JourneyType.PUBLIC_TRANSPORT -> list.minByOrNull { it.duration ?: Int.MAX_VALUE }
                else -> list.firstOrNull()
            }
        }?.duration.let { it?.toLong() }
    }
}


/**
 * Reads a two-number JSON point as latitude first and longitude second. For example, [-33.8,
 * 151.2] gives latitude -33.8 and longitude 151.2.
 */
private fun List<Double>.mapToGeoCoordinate(): GeoCoordinate {
    // Throws IllegalArgumentException for any other size, and that exception aborts the enclosing
    // mapToDomain.
    require(size == 2)
    return GeoCoordinate(latitude = this[0], longitude = this[1])
}
