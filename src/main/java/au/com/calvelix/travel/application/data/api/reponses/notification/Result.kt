/*
 * Carries a nullable "valid" flag that Gson reads from a JSON response.
 */
package au.com.calvelix.travel.application.data.api.reponses.notification

import com.google.gson.annotations.SerializedName

data class Result (
    @SerializedName ("valid")
    val valid: Boolean?,
)
