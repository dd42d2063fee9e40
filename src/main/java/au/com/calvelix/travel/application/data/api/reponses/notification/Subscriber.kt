/*
 * Turns a Gson-deserialised subscriber response into a list of notification subscription details,
 * one per rule. The outer class holds the rules and a last-updated time. Each nested rule carries
 * its stops and schedules. Mapping checks each required rule field and throws
 * IllegalArgumentException when one is null. It converts schedule times, expands the day bit mask
 * and builds the details object. Any IllegalArgumentException is rethrown as a MappingException
 * with code 10, so one bad rule fails the whole list.
 */
package au.com.calvelix.travel.application.data.api.reponses.notification

import au.com.calvelix.travel.application.domain.models.notification.DisruptionSubscription
import com.google.gson.annotations.SerializedName
import exceptions.MappingException
import java.util.EnumSet
import mappers.NotificationMappings
import app.notification.subscription.NotificationSubscriptionDetailsData as NotificationSubscriptionData
import org.joda.time.DateTime

/**
 * lastUpdated is shared by every mapped rule as its timestamp; when it is null, the current time
 * is used instead.
 */
data class Subscriber(
  @SerializedName("lastUpdated")
  val lastUpdated: Long?,
  @SerializedName("rules")
  val rules: List<Rule>?
) {

  /**
   * All fields are nullable to match the JSON. Mapping treats most as required, passes
   * efaProductId through even when it is null, and defaults isActive to true.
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
     * Mapping reads only the first schedule of a rule, and any later entries are ignored.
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

  /**
   * Returns null when rules is null and an empty list when rules is empty.
   */
  fun mapToNotificationSubscriptionData(): List<NotificationSubscriptionData>? {
    return rules?.map { rule ->
      try {

        // Throws when routeTypeIds is null.
        val transportMode = rule.routeTypeIds?.let {
          DisruptionSubscription.mapToDisruptionSubscriptionTransportMode(
            NotificationMappings.mapRouteTypeIds(it)
          )
        }
          ?: throw IllegalArgumentException("Required value transport mode was null")
        val fromStop = NotificationSubscriptionData.Stop(
          rule.fromStop?.id ?: throw IllegalArgumentException("Required value fromStop id was null"),
          rule.fromStop?.name ?: throw IllegalArgumentException("Required value fromStop name was null")
        )
        val toStop = NotificationSubscriptionData.Stop(
          rule.toStop?.id ?: throw IllegalArgumentException("Required value toStop id was null"),
          rule.toStop?.name ?: throw IllegalArgumentException("Required value toStop name was null")
        )
        // Schedule times arrive in seconds; converted to milliseconds
        val timeBucketStart =
          (rule.schedules?.getOrNull(0)?.startTime?.times(1000)
            ?: throw IllegalArgumentException(
              "Required value startTime was null"
            ))
        // For example, an endTime of 3600 becomes 3600000.
        val timeBucketEnd =
          (rule.schedules?.getOrNull(0)?.endTime?.times(1000)
            ?: throw IllegalArgumentException(
              "Required value endTime was null"
            ))
        // A missing first schedule reaches this point only if both times were present, so in
        // practice it fails earlier at startTime.
        val dayMask = rule.schedules?.getOrNull(0)?.dayOfWeek
          ?: throw java.lang.IllegalArgumentException(
            "Required value dayOfWeek was null"
          )
        // dayOfWeek is a bit mask with one bit per day, indexed by ordinal
        val enumValues = NotificationMappings.allDaysOfWeek.filter {
          (dayMask and (1.shl(it.ordinal))) != 0
        }.toMutableList()
        // EnumSet.copyOf rejects an empty list with IllegalArgumentException, so an empty
        // messageTypes is reported as a mapping failure. Duplicate types collapse into one entry.
        val messageTypes = rule.messageTypes?.map {
          NotificationMappings.mapMessageType(it, rule.excludeConditions)
        }?.let { EnumSet.copyOf(it) }
          ?: throw IllegalArgumentException("Required value messageTypes was null")
        val guid = rule.id ?: throw IllegalArgumentException("Required value rule id was null")
        val timestamp = lastUpdated ?: DateTime.now().millis
        val isActive = rule.isActive ?: true
        val efaProductId = rule.efaProductId
        NotificationSubscriptionData(
          transportMode,
          fromStop,
          toStop,
          timeBucketStart,
          timeBucketEnd,
          enumValues,
          messageTypes,
          guid,
          timestamp,
          isActive,
          efaProductId
        )
      } catch (iae: IllegalArgumentException) {
        // Only IllegalArgumentException is wrapped, so other exceptions propagate unchanged, and
        // the original exception is not attached as a cause.
        throw MappingException(
          10,
          iae.message
        )
      }
    }
  }
}
