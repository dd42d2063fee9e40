/*
 * Bundles a serial number, csc, optional nickname and an Entitlement that defaults to null,
 * compared by value.
 */
package au.com.calvelix.travel.application.domain.models

data class LorvaRioInput(
    val serialNumber: String,
    val csc: String,
    val nickname: String?,
    val entitlement: Entitlement? = null,
)
