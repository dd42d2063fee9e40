/*
 * Gson response to a rule migration, carrying the device and subscriber records; either may be
 * absent.
 */
package au.com.calvelix.travel.application.data.api.reponses.notification

import com.google.gson.annotations.SerializedName

data class MigrateRulesResponse(
    @SerializedName("device") val device: RegisterDeviceResponse.Device?,
    @SerializedName("subscriber") val subscriber: NotificationSubscriptionResponse.Subscriber?,
)
