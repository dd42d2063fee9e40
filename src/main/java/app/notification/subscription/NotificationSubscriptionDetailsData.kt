/*
 * Holds a subscription record as read from or written to JSON through Gson, and converts it into
 * the domain NotificationSubscriptionDetails with toDetails. Start and end times are stored as
 * milliseconds since midnight and become DateTime values on today's date. lastUpdated arrives as
 * epoch seconds, epoch millis or null, and is normalised here.
 */
package app.notification.subscription

import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.domain.models.notification.DisruptionSubscription
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import com.google.gson.annotations.SerializedName
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.LocalTime

/**
 * Field names follow the JSON keys. The nullable fields id, lastUpdated, isActive and efaProductId
 * may be missing from the payload.
 */
data class NotificationSubscriptionDetailsData(
    @SerializedName("transportMode")
    val transportMode: Int,
    @SerializedName("origin")
    val origin: Stop,
    @SerializedName("destination")
    val destination: Stop,
    @SerializedName("startTime")
    val startMillisOfDay: Long,
    @SerializedName("endTime")
    val endMillisOfDay: Long,
    @SerializedName("daysOfWeek")
    val daysOfWeek: List<DayOfWeek>,
    @SerializedName("messageTypes")
    val messageTypes: EnumSet<NotificationSubscriptionDetails.NotificationMessageType>,
    @SerializedName("id")
    val id: String?,
    @SerializedName("lastUpdated")
    val lastUpdated: Long?,
    @SerializedName("isActive")
    val isActive: Boolean?,
    @SerializedName("efaProductId")
    val efaProductId: Int?
) {

    data class Stop(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String
    )

    /**
     * Builds the domain object on every call, so start and end are tied to the date on which this
     * runs.
     */
    fun toDetails(): NotificationSubscriptionDetails {
        /**
         * The raw integer code is resolved through DisruptionSubscription.fromCode.
         */
        val transportMode = DisruptionSubscription.fromCode(transportMode)

        val origin = NotificationSubscriptionDetails.Stop(origin.id, origin.name)
        val destination = NotificationSubscriptionDetails.Stop(destination.id, destination.name)

        /**
         * toDateTimeToday places the time on today's date in the default time zone.
         */
        val start = LocalTime.fromMillisOfDay(startMillisOfDay).toDateTimeToday()
        // An end time of a full day or more falls on the next day
        val end = LocalTime.fromMillisOfDay(endMillisOfDay).let {
            val endToday = it.toDateTimeToday()
            // For example, endMillisOfDay 86_400_000 or more gets a day added to whatever
            // today-based time LocalTime produced.
            if (endMillisOfDay >= 86_400_000) endToday.plusDays(1) else endToday
        }

        // Values with fewer than 13 digits are epoch seconds, longer ones epoch millis
        val lastUpdated = if (lastUpdated.toString().length < 13) {
            // A null lastUpdated prints as "null", which has 4 characters, so it lands here and
            // becomes DateTime.now().
            lastUpdated?.let { DateTime(TimeUnit.SECONDS.toMillis(it)) } ?: DateTime.now()
        } else {
            // Only non-null values with 13 or more digits reach this branch.
            DateTime(lastUpdated)
        }

        /**
         * A missing isActive counts as active.
         */
        return NotificationSubscriptionDetails(
            transportMode = transportMode,
            origin = origin,
            destination = destination,
            startTime = start,
            endTime = end,
            daysOfWeek = daysOfWeek,
            messageTypes = messageTypes,
            id = id,
            lastUpdated = lastUpdated,
            isActive = isActive ?: true,
            efaProductId = efaProductId
        )
    }
}
