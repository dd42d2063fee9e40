/*
 * Mode 0 treats target as a Boolean state and sets it to false. Any other mode treats target as an
 * OnDemandBookingConfirmActivity and finishes it. A target that is not the type its mode expects
 * makes the cast throw a ClassCastException.
 */
package app.notification2

import androidx.compose.runtime.MutableState

import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.OnDemandBookingConfirmActivity

class ResetOrFinishAction(private val target: Any, private val mode: Int) :
    Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> (target as MutableState<Boolean>).value = false
            else -> (target as OnDemandBookingConfirmActivity).finish()
        }
    }
}
