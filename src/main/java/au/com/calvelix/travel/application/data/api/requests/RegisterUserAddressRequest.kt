/*
 * Describes the postal address nested inside a user registration request body.
 */
package au.com.calvelix.travel.application.data.api.requests

import com.google.gson.annotations.SerializedName

data class RegisterUserAddressRequest(
    @SerializedName("Address1")
    val firstAddress: String,
    @SerializedName("Address2")
    val secondAddress: String?,
    @SerializedName("Postcode")
    val postCode: String,
    @SerializedName("Suburb")
    val suburb: String,
    @SerializedName("State")
    val state: String,
    @SerializedName("Country")
    val country: String
)
