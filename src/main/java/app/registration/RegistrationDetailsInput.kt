/*
 * Holds every value a registration form collects in one immutable data class, all as strings
 * except the marketing opt-in boolean, with value-based equality and copy.
 */
package app.registration

data class RegistrationDetailsInput(
    val firstName: String,
    val lastName: String,
    val dateOfBirth: String,
    val email: String,
    val username: String,
    val password: String,
    val secretQuestionCode: String,
    val secretAnswer: String,
    val pin: String,
    val telephone: String,
    val mobile: String,
    val firstAddress: String,
    val secondAddress: String,
    val postCode: String,
    val suburb: String,
    val state: String,
    val country: String,
    val marketingFlag: Boolean,
)
