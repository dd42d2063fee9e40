/*
 * Wraps the error details that Gson reads from the top-level "ErrorDetails" key.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

data class FeedbackCreateCaseErrorResponse(
    @SerializedName("ErrorDetails")
    val errorDetails: ErrorDetails
)
