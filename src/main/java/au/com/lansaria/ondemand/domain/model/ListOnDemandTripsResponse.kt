/*
 * Wraps a list of OnDemandTrip values; equality compares lists element-wise.
 */
package au.com.lansaria.ondemand.domain.model

data class ListOnDemandTripsResponse(val tripBookings: List<OnDemandTrip>)
