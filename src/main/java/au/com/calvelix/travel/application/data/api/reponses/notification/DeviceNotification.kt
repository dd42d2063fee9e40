/*
 * Gson payload for one notification delivered to a device. Every field is nullable, so a missing
 * key stays null, and callers such as mapToDomain must check values like sentTimestamp before
 * using them.
 */
package au.com.calvelix.travel.application.data.api.reponses.notification

import com.google.gson.annotations.SerializedName

data class DeviceNotification(
    @SerializedName("notificationItemId") val notificationItemId: Int?,
    @SerializedName("subscriberRuleId") val subscriberRuleId: Int?,
    @SerializedName("sentTimestamp") val sentTimestamp: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("actualSendCount") val actualSendCount: Int?,
)
