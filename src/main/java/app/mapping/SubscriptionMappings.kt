/*
 * Translates notification subscriptions between the app's domain model and the alert service's
 * request and response shapes. Transport modes map to fixed lists of route type ids and back, and
 * message types map to and from the service's type strings. A subscription's days and times become
 * a day bitmask and a schedule in seconds from midnight. toSubscriberRule builds the outgoing rule
 * through routeTypeIdsFor and toBitmask, while resolveMode and toSubscriptionDetailsType read
 * incoming subscription data. The shared id lists are the single source for both directions.
 */
package app.mapping

import au.com.calvelix.travel.application.data.api.reponses.notification.NotificationSubscriptionResponse
import au.com.calvelix.travel.application.data.api.requests.SubscriberRule
import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.TransportMode.BUS
import au.com.calvelix.travel.application.domain.models.TransportMode.BUS_PRIVATE
import au.com.calvelix.travel.application.domain.models.TransportMode.BUS_REGIONAL
import au.com.calvelix.travel.application.domain.models.TransportMode.BUS_SCHOOL
import au.com.calvelix.travel.application.domain.models.TransportMode.BUS_TEMPORARY
import au.com.calvelix.travel.application.domain.models.TransportMode.COACH
import au.com.calvelix.travel.application.domain.models.TransportMode.COACH_PRIVATE
import au.com.calvelix.travel.application.domain.models.TransportMode.COACH_TEMPORARY
import au.com.calvelix.travel.application.domain.models.TransportMode.FERRY
import au.com.calvelix.travel.application.domain.models.TransportMode.LIGHT_RAIL
import au.com.calvelix.travel.application.domain.models.TransportMode.METRO
import au.com.calvelix.travel.application.domain.models.TransportMode.TRAIN
import au.com.calvelix.travel.application.domain.models.TransportMode.TRAIN_REGIONAL
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails.NotificationMessageType
import java.util.concurrent.TimeUnit

object SubscriptionMappings {

    /**
     * Each window holds start and end as seconds from midnight; this one spans 0 to 86399, the
     * last second of the day.
     */
    val allDayWindows: List<List<Int>> = listOf(
        listOf(
            TimeUnit.HOURS.toSeconds(0).toInt(),
            TimeUnit.HOURS.toSeconds(24).toInt() - 1,
        ),
    )
    /**
     * 7 to 10 hours gives 25200 to 36000 seconds.
     */
    val morningPeakWindows: List<List<Int>> = listOf(
        listOf(
            TimeUnit.HOURS.toSeconds(7).toInt(),
            TimeUnit.HOURS.toSeconds(10).toInt(),
        ),
    )
    /**
     * 16 to 19 hours gives 57600 to 68400 seconds.
     */
    val eveningPeakWindows: List<List<Int>> = listOf(
        listOf(
            TimeUnit.HOURS.toSeconds(16).toInt(),
            TimeUnit.HOURS.toSeconds(19).toInt(),
        ),
    )

    /**
     * 714 appears both here and in the temporary bus list, which is why modeForRouteTypeIds tests
     * the single-714 case before it reaches the train list.
     */
    val trainRouteTypeIds: List<Int> = listOf(100, 401, 714)
    val busRouteTypeIds: List<Int> = listOf(700)
    val lightRailRouteTypeIds: List<Int> = listOf(900)
    val ferryRouteTypeIds: List<Int> = listOf(1000)
    val coachRouteTypeIds: List<Int> = listOf(204)
    val schoolBusRouteTypeIds: List<Int> = listOf(712)
    val temporaryBusRouteTypeIds: List<Int> = listOf(714)

    object RouteMapper {
        /**
         * Converts a list of [DayOfWeek] into a bitmask representation.
         *
         * This function takes a list of [DayOfWeek] as input and returns an Integer
         * where each bit represents a specific day of the week. If a day is present
         * in the input, the corresponding bit in the result will be set to 1.
         *
         * @param input A list of [DayOfWeek] to be converted into a bitmask.
         * @return An Integer where each bit represents a DayOfWeek.
         */
        fun toBitmask(input: List<DayOfWeek>): Int {
            // Each day sets the bit at its enum ordinal, so days with ordinals 0 and 2 give 1 or 4
            // = 5; a repeated day sets the same bit again, and an empty list gives 0.
            return input.fold(0) { acc, day -> acc or (1 shl day.ordinal) }
        }

        // Tries the route type id list first. A null list (through !!) or one that
        // modeForRouteTypeIds rejects throws, and the catch then falls back on the stop rule's
        // single typeId.
        fun resolveMode(
            routeTypeIds: List<Int>?,
            rule: NotificationSubscriptionResponse.Subscriber.Rule.Stop?
        ): TransportMode? {
            var mode = null as TransportMode?
            try {
                val list = routeTypeIds!!
                mode = modeForRouteTypeIds(list)
            } catch (e: Exception) {
                // A null rule, a null typeId or an unlisted id leaves mode null, and null is what
                // the method returns.
                when (rule?.typeId?.toInt()) {
                    100, 106 -> mode = TRAIN
                    700, 712 -> mode = BUS
                    900 -> mode = LIGHT_RAIL
                    1000 -> mode = FERRY
                    400, 401 -> mode = METRO
                    714 -> mode = TRAIN
                    715 -> mode = BUS
                    204 -> mode = BUS_REGIONAL
                }
            }
            return mode
        }

        // A dailyUpdate subscription with a "good-service" trigger is read as INCIDENT, while any
        // type string not listed throws IllegalArgumentException.
        fun toSubscriptionDetailsType(
            type: String,
            triggers: List<String>?
        ): NotificationMessageType =
            when (type) {
                "disruption" -> NotificationMessageType.DISRUPTION
                "dailyUpdate" ->
                    if (triggers?.contains("good-service") == true) {
                        NotificationMessageType.INCIDENT
                    } else {
                        NotificationMessageType.DAILY_UPDATE
                    }
                "liftEscalator" -> NotificationMessageType.LIFT_ESCALATOR

                else -> throw IllegalArgumentException("Unsupported message type")
            }

        // Several modes share one list, so the mapping loses detail: BUS_PRIVATE sends [700],
        // which modeForRouteTypeIds reads back as BUS. Modes not listed, such as METRO or
        // BUS_REGIONAL, throw.
        fun routeTypeIdsFor(transportMode: TransportMode) =
            when (transportMode) {
                TRAIN, TRAIN_REGIONAL -> trainRouteTypeIds // 100, 401, 714
                BUS, BUS_PRIVATE, COACH_PRIVATE -> busRouteTypeIds // 700
                LIGHT_RAIL -> lightRailRouteTypeIds // 900
                FERRY -> ferryRouteTypeIds // 1000
                COACH -> coachRouteTypeIds // 204
                BUS_SCHOOL -> schoolBusRouteTypeIds // 712
                BUS_TEMPORARY, COACH_TEMPORARY -> temporaryBusRouteTypeIds // 714
                else -> throw IllegalArgumentException("Unsupported mode")
            }

        // Each branch asks whether every given id is in one mode's list, in this order, and the
        // first match wins. For example, [714] gives BUS_TEMPORARY, [100, 401] gives TRAIN, and
        // [700, 900] fits no list and throws. An empty list fails the size check but passes the
        // bus containsAll, so it gives BUS.
        fun modeForRouteTypeIds(routeTypeIds: List<Int>) =
            when {
                routeTypeIds.size == 1 && temporaryBusRouteTypeIds.containsAll(routeTypeIds) -> BUS_TEMPORARY
                busRouteTypeIds.containsAll(routeTypeIds) -> BUS
                lightRailRouteTypeIds.containsAll(routeTypeIds) -> LIGHT_RAIL
                ferryRouteTypeIds.containsAll(routeTypeIds) -> FERRY
                coachRouteTypeIds.containsAll(routeTypeIds) -> COACH
                schoolBusRouteTypeIds.containsAll(routeTypeIds) -> BUS_SCHOOL
                trainRouteTypeIds.containsAll(routeTypeIds) -> TRAIN
                else -> throw IllegalArgumentException("Unsupported mode")
            }

        fun toSubscriberRule(input: NotificationSubscriptionDetails): SubscriberRule {
            // DAILY_UPDATE and INCIDENT both go out as "dailyUpdate"; the when lists every
            // constant without an else, so a new NotificationMessageType will not compile until it
            // is added here.
            fun NotificationMessageType.asAlertRuleMessageType() =
                when (this) {
                    NotificationMessageType.DAILY_UPDATE,
                    NotificationMessageType.INCIDENT -> "dailyUpdate"

                    NotificationMessageType.DISRUPTION -> "disruption"
                    NotificationMessageType.LIFT_ESCALATOR -> "liftEscalator"
                }

            // The start is sent as whole seconds from midnight with milliseconds dropped, so
            // 07:30:00.500 becomes 27000.
            val startTime = input.startTime
            val endTime = input.endTime
            // routeTypeIdsFor throws for an unsupported mode, so this method throws for such a
            // subscription. A null lastUpdated is sent as 0, and otherwise it goes out in whole
            // seconds.
            return SubscriberRule(
                fromStopId = input.origin.id,
                toStopId = input.destination.id,
                routeTypeIds = routeTypeIdsFor(input.transportMode),
                messageTypes = input.messageTypes.map { it.asAlertRuleMessageType() },
                schedules = listOf(
                    SubscriberRule.Schedule(
                        startTime = startTime.millisOfDay / 1000L,
                        // An end time on another day than the start runs past midnight
                        endTime =
                            when (startTime.dayOfMonth() == endTime.dayOfMonth()) {
                                // Example: a start at 22:00 and an end at 01:00 the next day give
                                // 3600000 + 86400000 = 90000000 ms, which is sent as 90000
                                // seconds.
                                true -> endTime.millisOfDay.toLong()
                                else -> endTime.millisOfDay + TimeUnit.DAYS.toMillis(1)
                            } / 1000L,
                        dayOfWeek = toBitmask(input.daysOfWeek),
                    )
                ),
                id = input.id,
                lastUpdated = (input.lastUpdated?.millis ?: 0L) / 1000L,
                isActive = input.isActive,
                efaProductId = input.efaProductId,
            )
        }
    }
}
