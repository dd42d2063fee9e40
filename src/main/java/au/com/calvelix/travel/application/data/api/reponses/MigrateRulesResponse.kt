/*
 * Gson model for a rule-migration reply that carries an optional device and an optional
 * subscriber.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName as JsonFieldName

data class MigrateRulesResponse(
    @JsonFieldName("device")
    val device: RegisterDeviceResponse.Device?,
    @JsonFieldName("subscriber")
    val subscriber: NotificationSubscriptionResponse.Subscriber?
)
