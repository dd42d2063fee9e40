/*
 * Issuer record whose fields default to empty strings, with -1 for fare category, so it can be
 * built with no arguments.
 */
package au.com.calvelix.travel.application.domain.models

data class EntitlementIssuer (
    val organisationCode: String = "",
    val issuerCode: String = "",
    val issuerPhone: String = "",
    val issuerName: String = "",
    val issuerCategory: String = "",
    val issuerWebsite: String = "",
    val fareCategoryCode: Int = -1,
    val issuerAltName: String = "",
) {
}
