/*
 * Lets ViewModelProvider build BookMyRideViewModel by passing the stored booking and trip requests
 * to the assisted factory, then casting the result to T without looking at modelClass.
 */
package app.booking.trip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestDTO
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO

@Suppress("UNCHECKED_CAST")
 internal class BookMyRideViewModelFactory(
    private val assistedFactory: BookMyRideViewModel.ViewModelAssistedFactory,
    private val bookingRequest: BookingRequestDTO,
    private val tripRequest: TripRequestDTO
): ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(bookingRequest, tripRequest) as T
    }
}
