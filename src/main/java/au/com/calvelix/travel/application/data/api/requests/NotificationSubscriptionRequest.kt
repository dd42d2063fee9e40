/*
 * Gson serializes this request under the hyphenated JSON keys given in each SerializedName;
 * deviceId is the only non-nullable field.
 */
package au.com.calvelix.travel.application.data.api.requests

import com.google.gson.annotations.SerializedName

data class NotificationSubscriptionRequest(
    @SerializedName("device-id") val deviceId: Int,
    @SerializedName("device-guid") val deviceGuid: String?,
    @SerializedName("subscribed-types") val subscribedTypes: String?,
    @SerializedName("subscribed-rules") val subscribedRules: String?)
