package au.com.calvelix.travel.application.data.api.transportnswinfo.models

import C9.b_2

import app.factory.TransportModeMapper
import app.datetime.SydneyTime
import location.LocationType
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
 * Every field is nullable, so a response missing any key still deserializes. The mapping functions
 * supply the defaults.
 */
data class TripPlannerSearchResponse(
    @b_2("journeys")
    val journeys: List<JourneyResponse>?
) {
    data class JourneyResponse(
        @b_2("isBookingRequired") val isBookingRequired: Boolean?,
        @b_2("isFree") val isFree: Boolean?,
        @b_2("isOpalEnabled") val isOpalEnabled: Boolean?,
        @b_2("isOpalPayEnabled") val isOpalPayEnabled: Boolean?,
        @b_2("type") val type: String?,
        @b_2("hasAlertMessages") val hasAlertMessages: Boolean?,
        @b_2("isRealTime") val isRealTime: Boolean?,
        @b_2("isAccessible") val isAccessible: Boolean?,
        @b_2("fares") val fares: List<FareResponse>?,
        @b_2("legs") val legs: List<LegResponse>?,
        @b_2("cycleProfile") val cycleProfile: String?,
        @b_2("duration") val duration: Int?
    ) {
        /**
         * Missing flags default to false, except isOpalEnabled, which defaults to true.
         * Unrecognised type strings become UNKNOWN. duration is widened to Long and stays null
         * when absent.
         */
        fun mapToDomain() = Trip(
            isBookingRequired = isBookingRequired ?: false,
            isRealTime = isRealTime ?: false,
            isAccessible = isAccessible ?: false,
            hasAlertMessages = hasAlertMessages ?: false,
            fares = fares?.map { it.mapToDomain() } ?: listOf(),
            legs = legs?.map { it.mapToDomain() } ?: listOf(),
            isFree = isFree ?: false,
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

        fun mapToCycleDomain(): TripCycle? {
            // A profile that CycleProfile.fromValue does not recognise yields null, and the
            // list-level mapping drops that journey.
            val profile = CycleProfile.fromValue(cycleProfile) ?: return null
            return TripCycle(
                cycleProfile = profile,
                legs = legs?.map { it.mapToDomain() } ?: listOf(),
                duration = duration?.toLong()
            )
        }

        data class FareResponse(
            @b_2("type") val type: Int?,
            @b_2("amountMin") val amountMin: Double?,
            @b_2("amount") val amount: Double?,
            @b_2("amountMax") val amountMax: Double?,
            @b_2("bookingLinks") val bookingLinks: BookingLinksResponse?,
            @b_2("stationAccessFee") val stationAccessFee: Double?,
            @b_2("typeDescription") val typeDescription: String?
        ) {
            /**
             * Only codes 0 to 3 name a category; any other code or a missing type becomes UNKNOWN.
             * Amounts stay nullable, and bookingLinks contributes only its app link.
             */
            fun mapToDomain() = Trip.Fare(
                fareCategory = when (type) {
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
                bookingLinkApp = bookingLinks?.app
            )

            data class BookingLinksResponse(
                @b_2("app") val app: String?
            )
        }

        /**
         * Each coordinate pair arrives as a list of numbers and is converted by
         * mapToGeoCoordinate. A missing list becomes empty rather than null.
         */
        data class LegResponse(
            @b_2("fares") val fares: List<FareResponse>?,
            @b_2("coordinates") val coordinates: List<List<Double>>?,
            @b_2("isPublicTransport") val isPublicTransport: Boolean?,
            @b_2("isFreeService") val isFreeService: Boolean?,
            @b_2("isOpalPay") val isOpalPay: Boolean?,
            @b_2("isOpalAvailable") val isOpalAvailable: Boolean?,
            @b_2("isFareAvailable") val isFareAvailable: Boolean?,
            @b_2("isAccessible") val isAccessible: Boolean?,
            @b_2("isBookingRequired") val isBookingRequired: Boolean?,
            @b_2("bookingInfo") val bookingInfo: BookingInfoResponse?,
            @b_2("arrivalStatus") val arrivalStatus: String?,
            @b_2("origin") val origin: LegElementOriginResponse?,
            @b_2("destination") val destination: LegElementDestinationResponse?,
            @b_2("departingTime") val departingTime: String?,
            @b_2("departingTimePlanned") val departingTimePlanned: String?,
            @b_2("arrivalTime") val arrivalTime: String?,
            @b_2("arrivalTimePlanned") val arrivalTimePlanned: String?,
            @b_2("alerts") val alerts: List<Alert>?,
            @b_2("hasAlertMessages") val hasAlertMessages: Boolean?,
            @b_2("isHighFrequency") val isHighFrequency: Boolean?,
            @b_2("isRealTime") val isRealTime: Boolean?,
            @b_2("duration") val duration: Int?,
            @b_2("transportation") val transportation: TransportationResponse?,
            @b_2("isTaxiDrive") val isTaxiDrive: Boolean?,
            @b_2("stopSequence") val stopSequence: List<StopResponse>?,
            @b_2("distance") val distance: Float?,
            @b_2("zeroEmissions") val zeroEmissions: Boolean?,
        ) {
            // Each timestamp goes through DateTime.parse, which throws on a malformed string, so
            // one bad time fails the whole mapping. travelInCars uses the destination's
            // disassembledName when present, else its name. Some flags default to false, while
            // isFreeService, isOpalPay, isRealTime and isFareAvailable stay null when missing.
            fun mapToDomain() = Trip.Leg(
                fares = fares?.map { it.mapToDomain() } ?: listOf(),
                coordinates = coordinates?.map { coordinate -> coordinate.mapToGeoCoordinate() }
                    ?: listOf(),
                isPublicTransport = isPublicTransport ?: false,
                isFreeService = isFreeService,
                isOpalPay = isOpalPay,
                isOpalAvailable = isOpalAvailable,
                isAccessible = isAccessible ?: false,
                isBookingRequired = isBookingRequired,
                departingTime = departingTime?.let { SydneyTime.toSydneyTime(DateTime.parse(it)) },
                departingTimePlanned = departingTimePlanned?.let {
                    SydneyTime.toSydneyTime(
                        DateTime.parse(it)
                    )
                },
                arrivalTime = arrivalTime?.let { SydneyTime.toSydneyTime(DateTime.parse(it)) },
                arrivalTimePlanned = arrivalTimePlanned?.let {
                    SydneyTime.toSydneyTime(
                        DateTime.parse(it)
                    )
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

            data class StopResponse(
                @b_2("coordinates") val coordinates: List<Double>?,
                @b_2("id") val id: String?,
                @b_2("name") val name: String?,
                @b_2("disassembledName") val disassembledName: String?,
                @b_2("type") val type: String?,
                @b_2("departureTimeEstimated") val departureTimeEstimated: String?,
                @b_2("departureTimePlanned") val departureTimePlanned: String?,
                @b_2("arrivalTimeEstimated") val arrivalTimeEstimated: String?,
                @b_2("arrivalTimePlanned") val arrivalTimePlanned: String?,
                @b_2("isAccessible") val isAccessible: Boolean?
            ) {

                // Unrecognised stop types become UNKNOWN, and a missing isAccessible counts as
                // false. Every time string is parsed, so a malformed one throws.
                fun mapToDomain() = Trip.Stop(
                    id = id,
                    name = name,
                    disassembledName = disassembledName,
                    coordinates = coordinates?.mapToGeoCoordinate(),
                    type = when (type) {
                        "stop" -> LocationType.STOP
                        "loc" -> LocationType.LOC
                        "poi" -> LocationType.POI
                        "street" -> LocationType.STREET
                        "singlehouse" -> LocationType.SINGLE_HOUSE
                        else -> LocationType.UNKNOWN
                    },
                    departureTimeEstimated = departureTimeEstimated?.let {
                        SydneyTime.toSydneyTime(
                            DateTime.parse(it)
                        )
                    },
                    departureTimePlanned = departureTimePlanned?.let {
                        SydneyTime.toSydneyTime(
                            DateTime.parse(it)
                        )
                    },
                    arrivelTimeEstimated = arrivalTimeEstimated?.let {
                        SydneyTime.toSydneyTime(
                            DateTime.parse(it)
                        )
                    },
                    arrivelTimePlanned = arrivalTimePlanned?.let {
                        SydneyTime.toSydneyTime(
                            DateTime.parse(it)
                        )
                    },
                    isAccessible = isAccessible ?: false
                )

            }

            data class LegElementOriginResponse(
                @b_2("coordinates") val coordinates: List<Double>?,
                @b_2("id") val id: String?,
                @b_2("name") val name: String?,
                @b_2("disassembledName") val disassembledName: String?,
                @b_2("type") val type: String?,
                @b_2("departureTimeEstimated") val departureTimeEstimated: String?,
                @b_2("departureTimePlanned") val departureTimePlanned: String?,
                @b_2("isAccessible") val isAccessible: Boolean?,
                @b_2("suburb") val suburb: Boolean?,
                @b_2("properties") val properties: Properties?,
            ) {

                data class Properties(
                    @b_2("travelInCarsFrom") val travelInCarsFrom: Int?,
                    @b_2("travelInCarsTo") val travelInCarsTo: Int?
                ) {

                    /**
                     * Both bounds are required; with either missing no TravelInCars is built.
                     * Values pass through unchanged: from 2 and to 5 become
                     * departureMinutesAfterStart 2 and arrivalMinutesAfterStart 5.
                     */
                    fun mapToDomain(destinationName: String?): Trip.TravelInCars? {
                        return if (travelInCarsFrom != null && travelInCarsTo != null) {
                            Trip.TravelInCars(
                                departureMinutesAfterStart = travelInCarsFrom,
                                arrivalMinutesAfterStart = travelInCarsTo,
                                destinationName = destinationName,
                            )
                        } else {
                            null
                        }
                    }
                }

                /**
                 * The two departure times bind by position and stay raw strings, unlike the parsed
                 * times on legs and stops. They must keep the order of the matching
                 * Trip.LegElement parameters.
                 */
                fun mapToDomain() = Trip.LegElement(
                    id = id,
                    name = name,
                    disassembledName = disassembledName,
                    coordinates = coordinates?.mapToGeoCoordinate(),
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


            data class LegElementDestinationResponse(
                @b_2("coordinates") val coordinates: List<Double>?,
                @b_2("id") val id: String?,
                @b_2("name") val name: String?,
                @b_2("disassembledName") val disassembledName: String?,
                @b_2("type") val type: String?,
                @b_2("arrivalTimeEstimated") val arrivalTimeEstimated: String?,
                @b_2("arrivalTimePlanned") val arrivalTimePlanned: String?,
                @b_2("isAccessible") val isAccessible: Boolean?,
                @b_2("suburb") val suburb: Boolean?
            ) {

                /**
                 * Arrival times fill the same positional slots that the origin fills with
                 * departure times, so one domain type serves both ends of a leg.
                 */
                fun mapToDomain() = Trip.LegElement(
                    id = id,
                    name = name,
                    disassembledName = disassembledName,
                    coordinates = coordinates?.mapToGeoCoordinate(),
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

            data class TransportationResponse(
                @b_2("id") val id: String?,
                @b_2("networkId") val networkId: Int?,
                @b_2("mode") val mode: Int?,
                @b_2("name") val name: String?,
                @b_2("productId") val productId: Int?,
                @b_2("routeNumber") val routeNumber: String?,
                @b_2("serviceDirection") val serviceDirection: String?,
                @b_2("type") val type: String?,
                @b_2("destination") val destination: Destination?,
                @b_2("occupancy") val occupancy: String?,
                @b_2("operator") val operator: TransportationOperatorResponse?,
                @b_2("isOperatorVisible") val isOperatorVisible: Boolean?,
                @b_2("colour") val color: TransportationColorResponse?,
                @b_2("isHistoricalOccupancy") val isHistoricalOccupancy: Boolean?
            ) {

                /**
                 * mode goes through the legacy product-id mapping, while productClass comes from
                 * productId; networkId is kept as code. A missing isHistoricalOccupancy counts as
                 * true. Occupancy strings other than low, medium and full become UNKNOWN.
                 */
                fun mapToDomain(): Trip.Transportation {
                    return Trip.Transportation(
                        id = id,
                        mode = TransportModeMapper.fromLegacyProductId(mode),
                        name = name,
                        leg = Trip.LegRoute(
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
                        code = networkId,
                        productId = productId,
                        productClass = TransportModeMapper.fromProductId(productId),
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

                data class Destination(
                    @b_2("name") val name: String?,
                    @b_2("type") val type: String?
                )

                data class TransportationOperatorResponse(
                    @b_2("name") val name: String?,
                    @b_2("id") val id: String?
                )

                data class TransportationColorResponse(
                    @b_2("background") val background: String?,
                    @b_2("foreground") val foreground: String?,
                    @b_2("text") val text: String?
                ) {

                    /**
                     * Arguments bind by position with foreground before background, the reverse of
                     * the order declared here. Changing either order changes which colour lands in
                     * which field.
                     */
                    fun mapToDomain() = Trip.LegRoute.TransportationColor(
                        foreground,
                        background,
                        text
                    )
                }
            }
        }

        data class Alert(
            @b_2("content") val content: String?,
            @b_2("isVeryLowPriority") val isVeryLowPriority: Boolean?,
            @b_2("isHighPriority") val isHighPriority: Boolean?,
            @b_2("subtitle") val subtitle: String?,
            @b_2("url") val url: String?,
            @b_2("urlText") val urlText: String?,
            @b_2("lastUpdated") val lastUpdated: String?,
            @b_2("creationDate") val creationDate: String?
        ) {

            /**
             * The subtitle becomes the title and the content becomes the message.
             */
            fun mapToDomain() = Trip.Alert(
                title = this.subtitle,
                message = this.content
            )
        }
    }

    data class BookingInfoResponse(
        @b_2("content") val content: String?,
        @b_2("url") val url: String?,
        @b_2("urlText") val urlText: String?
    ) {
        /**
         * Arguments bind by position, so their order must match the Trip.BookingInfo parameters.
         */
        fun mapToDomain() = Trip.BookingInfo(
            content,
            url,
            urlText
        )
    }

    /**
     * A missing journeys list maps to an empty list rather than null, and journey order is kept.
     */
    fun mapToDomain(): List<Trip> {
        return journeys?.map { it.mapToDomain() } ?: listOf()
    }

    /**
     * Journeys with no cycleProfile are removed first, then any whose profile maps to null are
     * dropped by mapNotNull. The rest keep their order. A missing journeys list gives an empty
     * list.
     */
    fun mapToCycleDomain(): List<TripCycle> {
        return journeys
            ?.filter { it.cycleProfile != null }
            ?.mapNotNull { it.mapToCycleDomain() } ?: listOf()
    }

    /**
     * This is a getter, so each read rescans journeys. A mode with no matching journey, or a
     * missing journeys list, gives null for that mode.
     */
    val durations get() = SearchTripResult.Duration(
        publicTransport = journeys?.getDurationForType(JourneyType.PUBLIC_TRANSPORT),
        cycle = journeys?.getDurationForType(JourneyType.CYCLE),
        walk = journeys?.getDurationForType(JourneyType.WALK),
        drive = journeys?.getDurationForType(JourneyType.DRIVE)
    )

    // Cycle prefers the moderate profile, public transport the shortest journey, others the first match.
    private fun List<JourneyResponse>.getDurationForType(type: JourneyType) : Long? {
        // This type matching repeats the one in JourneyResponse.mapToDomain. Both must change
        // together, or durations and trips will classify the same journey differently. Strings
        // outside the four known ones only match UNKNOWN.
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
                // If a moderate journey exists but has no duration, the result is null. The code
                // does not fall back to another cycle journey in that case.
                JourneyType.CYCLE -> list.firstOrNull { CycleProfile.fromValue(it.cycleProfile) == CycleProfile.MODERATE } ?: list.firstOrNull()
                // Journeys without a duration count as Int.MAX_VALUE, so any timed journey beats
                // them. With durations null, 45 and 30 the result is 30. If no match has a
                // duration, the first match is picked and the result is null.
                JourneyType.PUBLIC_TRANSPORT -> list.minByOrNull { it.duration ?: Int.MAX_VALUE }
                else -> list.firstOrNull()
            }
        }?.duration.let { it?.toLong() }
    }
}
