/*
 * Holds the personal, contact and address fields for registration as read-only strings.
 */
package app.registration2

/**
 * Every field, dateOfBirth included, is free-form text defaulting to empty; changes go through
 * copy().
 */
data class RegistrationUserDetails(
    val firstName: String = "",
    val lastName: String = "",
    val firstAddress: String = "",
    val secondAddress: String = "",
    val city: String = "",
    val postCode: String = "",
    val state: String = "",
    val country: String = "",
    val email: String = "",
    val mobileNumber: String = "",
    val phoneNumber: String = "",
    val dateOfBirth: String = ""
)
