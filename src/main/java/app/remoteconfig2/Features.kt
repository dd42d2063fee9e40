/*
 * Gson model of remote feature toggles, each bound to its JSON key by @SerializedName, so the
 * Kotlin property names can change without breaking parsing.
 */
package app.remoteconfig2

import com.google.gson.annotations.SerializedName

/**
 * Every flag is a nullable Boolean, so a key missing from the JSON leaves it null, and callers
 * must choose their own default rather than assume false.
 */
data class Features(
    @SerializedName("forceLowercaseEmailTC")
    val forceLowercaseEmailTC: Boolean?,
    @SerializedName("showExistingUsersCTPTile")
    val showExistingUsersCTPTile: Boolean?,
    @SerializedName("restrictFeedbackForm")
    val restrictFeedbackForm: Boolean?,
    @SerializedName("rateAppRequest")
    val rateAppRequest: Boolean?,
    @SerializedName("feedbackRecaptchaFlag")
    val feedbackRecaptchaFlag: Boolean?,
    @SerializedName("disableTravelRewards")
    val disableTravelRewards: Boolean?,
    @SerializedName("enableFeedbackExternal")
    val enableFeedbackExternal: Boolean?,
    @SerializedName("enableParkAndRide")
    val enableParkAndRide: Boolean?,
    @SerializedName("enableSamsHomescreenBanner")
    val enableSamsHomescreenBanner: Boolean?,
    @SerializedName("enableWidgetEducationalPrompt")
    val enableWidgetEducationalPrompt: Boolean?,
    @SerializedName("enableFeedbackForm")
    val enableFeedbackForm: Boolean?,
    @SerializedName("hotFixGeofence")
    val hotFixGeofence: Boolean?
)
