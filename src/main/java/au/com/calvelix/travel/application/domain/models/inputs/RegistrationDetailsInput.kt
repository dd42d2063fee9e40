/*
 * Groups registration details into one immutable value: seventeen text fields, including
 * dateOfBirth, and a Boolean marketing flag, with no checks or parsing.
 */
package au.com.calvelix.travel.application.domain.models.inputs

/**
 * As a data class, equals, hashCode, toString, copy and component1 to component18 cover all
 * eighteen properties in declaration order.
 */
data class RegistrationDetailsInput (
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
    val marketingFlag: Boolean
)
