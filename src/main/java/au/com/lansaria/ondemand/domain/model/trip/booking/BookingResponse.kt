/*
 * Domain result of a booking, holding the returned trips as a list of strings.
 */
package au.com.lansaria.ondemand.domain.model.trip.booking

data class BookingResponse(
    val trips: List<String>
)
