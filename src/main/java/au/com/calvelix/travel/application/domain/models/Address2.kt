/*
 * Holds a postal address: street, state, postcode and country are required, and the other parts
 * may be null.
 */
package au.com.calvelix.travel.application.domain.models

class Address2(
    val buildingName: String?,
    val unitNumber: String?,
    val levelNumber: String?,
    val streetNumber: String?,
    val street: String,
    val suburb: String?,
    val state: String,
    val postcode: String,
    val country: String
)
