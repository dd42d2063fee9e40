/*
 * Sets a navigation argument's type to BookingConfirmDtoNavType, built with false, for booking
 * confirmation data.
 */
package app.ui.events

import androidx.navigation.NavArgumentBuilder
import bookingconfirm.map.BookingConfirmDtoNavType

object BookingConfirmNavArgument :
    (NavArgumentBuilder) -> Unit {
    override fun invoke(p1: NavArgumentBuilder) {
        p1.type = BookingConfirmDtoNavType(false)
    }
}
