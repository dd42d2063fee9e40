/*
 * Holds the single caseNumber field that Gson reads from a JSON response.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import com.google.gson.annotations.SerializedName

data class CloseLansaRiaAccountResponse(
    @SerializedName("caseNumber")
    val caseNumber: String
)
