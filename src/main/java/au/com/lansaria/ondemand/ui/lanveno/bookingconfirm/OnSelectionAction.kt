/*
 * Wraps the view model as a no-argument callback that sends InitialEvent.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

class OnSelectionAction(private val viewModel: BookingConfirmViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onUserEvent(BookingEvent.InitialEvent.INSTANCE)
    }
}
