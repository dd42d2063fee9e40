/*
 * Request body for the suggestion query: the number as a Long, the stored session token, and the
 * transport type names.
 */
package app.notification.subscription

import com.google.gson.annotations.SerializedName

data class NotificationSuggestionRequest(
    @SerializedName("lorvaRioNumber")
    val lorvaRioNumber: Long,
    @SerializedName("opalSessionToken")
    val opalSessionToken: String,
    @SerializedName("transportTypes")
    val transportTypes: List<String>,
)
