/*
 * Holds the username field that Gson reads from the JSON response.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import com.google.gson.annotations.SerializedName

data class SignUpResponse(
    @SerializedName("username") val username: String
)
