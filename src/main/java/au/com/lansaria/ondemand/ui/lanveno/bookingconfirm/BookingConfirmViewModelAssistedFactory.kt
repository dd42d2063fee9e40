/*
 * Adapts the on-demand graph's booking-confirm factory to the view model's own Factory interface
 * by delegating to it.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

import app.bookingconfirm.BookingConfirmViewModelFactory

/** BookingConfirmViewModel.Factory over the on-demand graph's [BookingConfirmViewModelFactory]. */
class BookingConfirmViewModelAssistedFactory(
    private val delegateFactory: BookingConfirmViewModelFactory,
) : BookingConfirmViewModel.Factory {
    /**
     * Both arguments pass unchanged to delegateFactory.get.
     */
    override fun create(bookingConfirmDTO: BookingConfirmDTO, use24HourClock: Boolean): BookingConfirmViewModel =
        delegateFactory.get(bookingConfirmDTO, use24HourClock)
}
