/*
 * Holds the registration credentials as read-only strings, each defaulting to empty until it is
 * supplied.
 */
package app.registration2

data class RegistrationLoginDetails(
    val username: String = "",
    val password: String = "",
    val passwordConfirmation: String = "",
    val pin: String = "",
    val securityQuestion: String = "",
    val securityAnswer: String = ""
)
