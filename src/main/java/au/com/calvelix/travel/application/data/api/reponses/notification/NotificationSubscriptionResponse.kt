/*
 * Holds the Gson-deserialised body of a notification subscription response and turns each
 * subscription rule into a NotificationSubscriptionData. Every JSON field is nullable, so nothing
 * is checked until mapToNotificationSubscriptionData runs. That method uses requireNotNull for the
 * fields it needs and rethrows any IllegalArgumentException as InvalidInputException. It fills a
 * missing lastUpdated with the current time and a missing isActive with true.
 */
package au.com.calvelix.travel.application.data.api.reponses.notification

import com.google.gson.annotations.SerializedName
import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.domain.models.notification.DisruptionSubscription
import app.error.InvalidInputException
import app.mapping.SubscriptionMappings
import org.joda.time.DateTime
import app.notification.subscription.NotificationSubscriptionDetailsData as NotificationSubscriptionData
import java.util.EnumSet

/**
 * The subscriber is null when the JSON has no subscriber object.
 */
data class NotificationSubscriptionResponse(
    @SerializedName("subscriber")
    val subscriber: Subscriber?
) {

    /**
     * The single lastUpdated value is applied to every rule this subscriber maps.
     */
    data class Subscriber(
        @SerializedName("lastUpdated")
        val lastUpdated: Long?,
        @SerializedName("rules")
        val rules: List<Rule>?
    ) {

        /**
         * Returns null when rules is absent and an empty list when rules is empty. One invalid
         * rule throws and aborts the whole mapping, so callers never receive a partial list. When
         * lastUpdated is missing, DateTime.now() is read again for each rule, so the fallback
         * times can differ slightly.
         */
        fun mapToNotificationSubscriptionData(): List<NotificationSubscriptionData>? =
            rules?.map { rule ->
                try {
                    // Schedule times are seconds of the day, converted to milliseconds; for
                    // example, a startTime of 28800 becomes 28800000. A day mask of 5 (binary 101)
                    // selects the DayOfWeek entries at ordinals 0 and 2.
                    NotificationSubscriptionData(
                        transportMode = DisruptionSubscription.toCode(
                            SubscriptionMappings.RouteMapper.modeForRouteTypeIds(
                                requireNotNull(rule.routeTypeIds) { "Required value transport mode was null" }
                            )
                        ),
                        origin = NotificationSubscriptionData.Stop(
                            id = requireNotNull(rule.fromStop?.id) { "Required value fromStop id was null" },
                            name = requireNotNull(rule.fromStop?.name) { "Required value fromStop name was null" }
                        ),
                        destination = NotificationSubscriptionData.Stop(
                            id = requireNotNull(rule.toStop?.id) { "Required value toStop id was null" },
                            name = requireNotNull(rule.toStop?.name) { "Required value toStop name was null" }
                        ),
                        // Only the first schedule is read; it applies to every selected day
                        startMillisOfDay = requireNotNull(rule.schedules?.firstOrNull()?.startTime) { "Required value startTime was null" } * 1000L,
                        endMillisOfDay = requireNotNull(rule.schedules?.firstOrNull()?.endTime) { "Required value endTime was null" } * 1000L,
                        // dayOfWeek is a bit mask indexed by the day's ordinal
                        daysOfWeek = requireNotNull(rule.schedules?.firstOrNull()?.dayOfWeek) { "Required value dayOfWeek was null" }
                            .let { dayMask ->
                                DayOfWeek.entries
                                    .filter { day ->
                                        dayMask and (1 shl day.ordinal) != 0
                                    }
                                    .toMutableList()
                            },
                        messageTypes = EnumSet.copyOf(
                            requireNotNull(
                                rule.messageTypes?.map {
                                    // Each message type string is mapped together with the rule's
                                    // excludeConditions. EnumSet.copyOf throws
                                    // IllegalArgumentException when given an empty list, so an
                                    // empty messageTypes list is reported as
                                    // InvalidInputException, just like a missing one.
                                    SubscriptionMappings.RouteMapper.toSubscriptionDetailsType(
                                        it,
                                        rule.excludeConditions
                                    )
                                }
                            ) { "Required value messageTypes was null" }
                        ),
                        id = requireNotNull(rule.id) { "Required value rule id was null" },
                        lastUpdated = lastUpdated ?: DateTime.now().millis,
                        isActive = rule.isActive ?: true,
                        efaProductId = rule.efaProductId
                    )
                } catch (exception: IllegalArgumentException) {
                    // This catches both the requireNotNull failures and the EnumSet.copyOf
                    // failure; exceptions of any other type propagate unchanged. The messageType
                    // text is the raw list's toString and reads "null" when the field was absent.
                    throw InvalidInputException(exception = exception, messageType = "${rule.messageTypes}")
                }
            }

        /**
         * Gson can leave any of these fields null, so none is trusted until the mapper validates
         * it. efaProductId is passed through even when it is null.
         */
        data class Rule(
            @SerializedName("id")
            val id: String?,
            @SerializedName("messageTypes")
            val messageTypes: List<String>?,
            @SerializedName("fromStop")
            val fromStop: Stop?,
            @SerializedName("toStop")
            val toStop: Stop?,
            @SerializedName("routeTypeIds")
            val routeTypeIds: List<Int>?,
            @SerializedName("excludeConditions")
            val excludeConditions: List<String>?,
            @SerializedName("schedules")
            val schedules: List<Schedule>?,
            @SerializedName("isActive")
            val isActive: Boolean?,
            @SerializedName("efaProductId")
            val efaProductId: Int?
        ) {
            data class Stop(
                @SerializedName("id")
                val id: String?,
                @SerializedName("name")
                val name: String?,
                @SerializedName("typeId")
                val typeId: Int?
            )

            /**
             * The defaults keep every field nullable when the JSON omits it; only the first
             * schedule in the list is ever read.
             */
            data class Schedule(
                @SerializedName("startTime")
                val startTime: Long? = null,
                @SerializedName("endTime")
                val endTime: Long? = null,
                @SerializedName("dayOfWeek")
                val dayOfWeek: Int? = null
            )
        }
    }
}
