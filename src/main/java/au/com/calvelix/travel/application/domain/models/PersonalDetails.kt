/*
 * Holds one person's account, address, security and pin details as read-only values.
 */
package au.com.calvelix.travel.application.domain.models

/**
 * Only street, state, postcode and country are non-null.
 */
class PersonalDetails(
    val username: String?,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val street: String,
    val suburb: String?,
    val state: String,
    val postcode: String,
    val country: String,
    val securityQuestion: String?,
    val securityAnswer: String?,
    val opalPin: String?
)
