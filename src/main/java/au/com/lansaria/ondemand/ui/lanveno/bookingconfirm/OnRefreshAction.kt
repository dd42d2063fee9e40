/*
 * Wraps the view model as a no-argument callback that sends CancelledEvent.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

class OnRefreshAction(private val viewModel: BookingConfirmViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onUserEvent(BookingEvent.CancelledEvent.INSTANCE)
    }
}
