/*
 * Request body that Gson serializes under the annotated JSON keys, with the given and family names
 * nested under attributes.
 */
package au.com.calvelix.travel.application.data.api.lantero.model

import com.google.gson.annotations.SerializedName

data class SignUpRequest(
    @SerializedName("username") val username: String,
    @SerializedName("password") val password: String,
    @SerializedName("clientId") val clientId: String,
    @SerializedName("attributes") val attributes: Attributes
) {
    /**
     * Gson writes these fields under snake_case keys rather than the Kotlin property names.
     */
    data class Attributes(
        @SerializedName("given_name") val givenName: String,
        @SerializedName("family_name") val familyName: String
    )
}
