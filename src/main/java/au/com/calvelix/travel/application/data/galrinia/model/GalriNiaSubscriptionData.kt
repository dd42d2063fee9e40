/*
 * Holds one smart notification subscription as Gson reads it from JSON, with each SerializedName
 * key fixing the field's name on the wire, and converts it to the domain SmartNotification.
 * mapToDomain turns the numeric mode into a subscription through fromCode and the departure
 * window's millisecond bounds into Joda LocalTime values.
 */
package au.com.calvelix.travel.application.data.galrinia.model

import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.domain.models.notification.DisruptionSubscription
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalTime

/**
 * Class used for Gson to deserialize smart notification subscriptions.
 */
data class GalriNiaSubscriptionData(
    @SerializedName("transportMode") val transportMode: Int,
    @SerializedName("origin") val origin: Stop,
    @SerializedName("destination") val destination: Stop,
    @SerializedName("daysOfWeek") val daysOfWeek: List<DayOfWeek>,
    @SerializedName("intendingDepartureTime") val intendingDepartureTime: TimeRange,
    @SerializedName("goodService") val receiveGoodServiceNotification: Boolean,
    @SerializedName("targetDeliveryOffsetSeconds") val targetDeliveryOffsetSeconds: Int
) {
    data class Stop(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String
    )

    /**
     * Both bounds are milliseconds since midnight, read from the JSON keys start and end.
     */
    data class TimeRange(
        @SerializedName("start") val startMillisOfDay: Long,
        @SerializedName("end") val endMillisOfDay: Long
    )

    /**
     * Arguments follow the SmartNotification constructor's order, not this class's: days of week
     * come after the window and the good-service flag comes last. Example: a start of 30600000
     * becomes LocalTime 08:30.
     */
    fun mapToDomain() = SmartNotification(
        DisruptionSubscription.fromCode(transportMode),
        SmartNotification.Stop(origin.id, origin.name),
        SmartNotification.Stop(destination.id, destination.name),
        LocalTime.fromMillisOfDay(intendingDepartureTime.startMillisOfDay),
        LocalTime.fromMillisOfDay(intendingDepartureTime.endMillisOfDay),
        daysOfWeek,
        targetDeliveryOffsetSeconds,
        receiveGoodServiceNotification
    )
}
