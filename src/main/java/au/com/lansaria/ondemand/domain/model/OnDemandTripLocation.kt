/*
 * Wraps one coordinate pair, which OnDemandTrip uses for pickup and dropoff.
 */
package au.com.lansaria.ondemand.domain.model

data class OnDemandTripLocation(val coord: OnDemandTripLocationCoord)
