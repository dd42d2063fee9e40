/*
 * Gson reads a single boolean from the JSON field Result.
 */
package au.com.calvelix.travel.application.data.api.reponses

import com.google.gson.annotations.SerializedName

data class RegisterResponse(
        @SerializedName("Result")
        val result: Boolean
)
