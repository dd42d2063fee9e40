/*
 * Turns a Gson-parsed subscriber payload into NotificationSubscriptionData records, one per rule.
 * Every JSON field is nullable, so mapToNotificationSubscriptionData checks each required value
 * and throws IllegalArgumentException when one is missing. That exception is caught per rule and
 * rethrown as RuleParseException, so one bad rule stops the whole mapping. Transport mode and
 * message types go through NotificationRuleMapper, while times and the day bitfield are converted
 * inline.
 */
package au.com.calvelix.travel.application.data.api.reponses

import mapping.NotificationRuleMapper
import com.google.gson.annotations.SerializedName as JsonFieldName
import model.NotificationSubscriptionData
import exception.RuleParseException
import org.joda.time.DateTime
import time.DayOfWeek
import java.util.EnumSet

data class NotificationSubscriptionResponse(
    @JsonFieldName("subscriber")
    val subscriber: Subscriber?
) {
    /**
     * The one lastUpdated value is stamped onto every record mapped from this subscriber's rules.
     */
    data class Subscriber(
        @JsonFieldName("lastUpdated")
        val lastUpdated: Long?,
        @JsonFieldName("rules")
        val rules: List<Rule>?
    ) {
        /**
         * Returns null when rules is null; otherwise a list in the same order and length as rules,
         * since each rule either maps or throws.
         */
        fun mapToNotificationSubscriptionData(): List<NotificationSubscriptionData>? {
            return rules?.map { rule ->
                try {
                    // Only the first schedule supplies startTime, endTime and days, and an empty
                    // schedules list counts as missing; seconds are multiplied by 1000 into
                    // milliseconds, e.g. 3600 becomes 3600000.
                    NotificationSubscriptionData(
                        transportMode = rule.routeTypeIds?.let {
                            // Only a null routeTypeIds list is rejected here; the list is passed
                            // whole to the mapper.
                            NotificationRuleMapper.toTransportMode(
                                it
                            )
                        } ?: throw IllegalArgumentException("Required value transport mode was null"),
                        fromStop = NotificationSubscriptionData.StopReference(
                            requireNotNull(rule.fromStop?.id) { "Required value fromStop id was null" },
                            requireNotNull(rule.fromStop?.name) { "Required value fromStop name was null" }
                        ),
                        toStop = NotificationSubscriptionData.StopReference(
                            requireNotNull(rule.toStop?.id) { "Required value toStop id was null" },
                            requireNotNull(rule.toStop?.name) { "Required value toStop name was null" }
                        ),
                        startTime = rule.schedules?.firstOrNull()?.startTime?.toLong()
                            ?.times(1000) ?: throw IllegalArgumentException("Required value startTime was null"),
                        endTime = rule.schedules?.firstOrNull()?.endTime?.toLong()
                            ?.times(1000) ?: throw IllegalArgumentException("Required value endTime was null"),
                        days = rule.schedules?.firstOrNull()?.dayOfWeek?.toInt()?.let { rawDays ->
                            DayOfWeek.values().mapNotNull { day ->
                                day.takeIf { (1 shl it.ordinal) and rawDays != 0 }
                            }.let {
                                // Bit n of dayOfWeek keeps the DayOfWeek constant with ordinal n,
                                // e.g. 5 (binary 101) keeps ordinals 0 and 2. A mask of 0 gives an
                                // empty list, and copyOf then throws IllegalArgumentException.
                                EnumSet.copyOf(it)
                            }
                        } ?: throw IllegalArgumentException("Required value dayOfWeek was null"),
                        messageTypes = rule.messageTypes?.mapNotNull {
                            // Types the mapper returns null for are dropped; the rule's
                            // excludeConditions go with every type.
                            NotificationRuleMapper.mapMessageType(it, rule.excludeConditions)
                        }?.let {
                            // An empty result here makes copyOf throw, which surfaces as
                            // RuleParseException.
                            EnumSet.copyOf(it)
                        } ?: throw IllegalArgumentException("Required value messageTypes was null"),
                        ruleId = requireNotNull(rule.id) { "Required value rule id was null" },
                        lastUpdated = lastUpdated?.toLong() ?: DateTime.now().millis
                    )
                } catch (e: IllegalArgumentException) {
                    // The message types text is attached even when the failing field was another
                    // one, and reads "null" if the list was absent.
                    throw RuleParseException(e, rule.messageTypes.toString())
                }
            }
        }

        data class Rule(
            @JsonFieldName("id")
            val id: String?,
            @JsonFieldName("messageTypes")
            val messageTypes: List<String>?,
            @JsonFieldName("fromStop")
            val fromStop: Stop?,
            @JsonFieldName("toStop")
            val toStop: Stop?,
            @JsonFieldName("routeTypeIds")
            val routeTypeIds: List<Int>?,
            @JsonFieldName("excludeConditions")
            val excludeConditions: List<String>?,
            @JsonFieldName("schedules")
            val schedules: List<Schedule>?
        ) {
            /**
             * Both id and name are required when a rule is mapped.
             */
            data class Stop(
                @JsonFieldName("id")
                val id: String?,
                @JsonFieldName("name")
                val name: String?
            )

            data class Schedule(
                /** Unix timestamp in seconds. */
                @JsonFieldName("startTime")
                val startTime: Long? = null,
                /** Unix timestamp in seconds. */
                @JsonFieldName("endTime")
                val endTime: Long? = null,
                /** A bitfield where each bit, by ordinal, represents a day of the week. */
                @JsonFieldName("dayOfWeek")
                val dayOfWeek: Int? = null
            )
        }
    }
}
