/*
 * Holds latitude and longitude as Double values, with no range checks.
 */
package au.com.lansaria.ondemand.domain.model

data class OnDemandTripLocationCoord(val latitude: Double, val longitude: Double)
