/*
 * Holds a device registration body; Gson writes each value under its SerializedName key, which is
 * hyphenated except userId, which keeps camel case.
 */
package au.com.calvelix.travel.application.data.api.requests

import com.google.gson.annotations.SerializedName

data class RegisterDeviceRequest(
    @SerializedName("type") val deviceType: String?,
    @SerializedName("fcm-token") val fcmToken: String?,
    @SerializedName("os-version") val osVersion: String?,
    @SerializedName("device-id") val deviceId: Int?,
    @SerializedName("device-guid") val deviceGuid: String?,
    @SerializedName("userId") val userId: String?,
    @SerializedName("subscribed-types") val subscribedTypes: String?)
