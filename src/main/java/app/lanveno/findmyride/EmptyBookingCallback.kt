/*
 * A booking callback that does nothing with either request; FindMyRideSingletons passes it to
 * FindMyRideScreen so that no booking is handled there.
 */
package app.lanveno.findmyride

import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestDTO
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO

object EmptyBookingCallback : Function2<BookingRequestDTO, TripRequestDTO, Unit> {
    override fun invoke(p1: BookingRequestDTO, p2: TripRequestDTO) {}
}
