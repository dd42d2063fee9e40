/*
 * Wraps the view model as a no-argument callback that sends FailedEvent.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

class OnErrorAction(private val viewModel: BookingConfirmViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onUserEvent(BookingEvent.FailedEvent.INSTANCE)
    }
}
