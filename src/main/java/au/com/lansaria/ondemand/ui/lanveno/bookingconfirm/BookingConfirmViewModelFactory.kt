/*
 * Lets a ViewModelProvider build a BookingConfirmViewModel from the booking DTO and the refresh
 * flag by delegating to BookingConfirmViewModel.Factory.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BookingConfirmViewModelFactory(
    private val factory: BookingConfirmViewModel.Factory,
    private val bookingConfirmDto: BookingConfirmDTO,
    private val forceRefresh: Boolean
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested modelClass is ignored, and the result is cast to T without a check.
        return factory.create(bookingConfirmDto, forceRefresh) as T
    }
}
