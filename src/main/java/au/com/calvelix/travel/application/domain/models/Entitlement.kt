/*
 * Holds an issuer's entitlement for a named person, with the birth date stored as a string and a
 * consent flag.
 */
package au.com.calvelix.travel.application.domain.models

data class Entitlement(
    val issuerCode: String,
    val issuerEntitlementId: String,
    val firstName: String,
    val lastName: String,
    val dateOfBirth: String,
    val consentFlag: Boolean
)
