package au.com.calvelix.travel.application.data.api.requests

import C9.b_2

/**
 * Only secondAddress may be null; every other address field is a required, non-null string.
 */
data class RegisterUserAddressRequest(
    @b_2("Address1")
    val firstAddress: String,
    @b_2("Address2")
    val secondAddress: String?,
    @b_2("Postcode")
    val postCode: String,
    @b_2("Suburb")
    val suburb: String,
    @b_2("State")
    val state: String,
    @b_2("Country")
    val country: String
)
