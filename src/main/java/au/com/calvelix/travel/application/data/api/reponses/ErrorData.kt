/*
 * Holds an error's reason, threshold and score, each read as a string from lowercase JSON keys.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

data class ErrorData(
    @SerializedName("reason")
    val reason: String,
    @SerializedName("threshold")
    val threshold: String,
    @SerializedName("score")
    val score: String
)
