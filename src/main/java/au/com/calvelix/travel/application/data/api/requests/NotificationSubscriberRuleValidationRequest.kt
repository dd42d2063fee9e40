/*
 * Wraps one subscriber rule under the JSON key subscriberRule for validation.
 */
package au.com.calvelix.travel.application.data.api.requests

import com.google.gson.annotations.SerializedName

data class NotificationSubscriberRuleValidationRequest (
    @SerializedName ("subscriberRule")
    val subscriberRule: SubscriberRule
)
