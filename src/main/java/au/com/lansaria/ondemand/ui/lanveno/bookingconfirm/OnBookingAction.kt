/*
 * Wraps the view model as a no-argument callback that sends ConfirmedEvent.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

class OnBookingAction(private val viewModel: BookingConfirmViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onUserEvent(BookingEvent.ConfirmedEvent.INSTANCE)
    }
}
