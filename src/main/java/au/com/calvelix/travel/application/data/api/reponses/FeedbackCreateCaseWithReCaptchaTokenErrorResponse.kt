/*
 * Gson reads a lowercase "errorMessage" string and a nullable "data" object into this error body.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

data class FeedbackCreateCaseWithReCaptchaTokenErrorResponse(
    @SerializedName("errorMessage")
    val errorMessage: String,
    @SerializedName("data")
    val data: ErrorData?
)
