/*
 * No-argument callback that updates the view model's state to no loading and no alert dialog data.
 */
package bookingconfirm.map

import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmViewModel

class BookingConfirmReloadRef(private val receiver: BookingConfirmViewModel) :
    Function0<Unit> {
    override fun invoke() {
        receiver.updateState(showLoading = false, alertDialogData = null)
    }
}
