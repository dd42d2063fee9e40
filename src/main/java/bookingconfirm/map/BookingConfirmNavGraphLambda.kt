/*
 * Registers a single Compose navigation destination on a NavGraphBuilder. As a Function1 it can be
 * passed wherever a graph-building lambda is expected, carrying the DTO and activity that the
 * screen content needs.
 */
package bookingconfirm.map

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmDTO
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmRouteContent
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.OnDemandBookingConfirmActivity

class BookingConfirmNavGraphLambda(val dto: BookingConfirmDTO, val activity: OnDemandBookingConfirmActivity) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(
        builder: NavGraphBuilder,
    ) {
        builder.composable(
            route = "ondemand_trip_journey_booking_confirm_screen/bookingconfirm",
            arguments = listOf(
                navArgument("bookingconfirm") {
                    type = BookingConfirmDtoNavType(false)
                    // Supplies the DTO captured at construction whenever navigation passes no
                    // value for this argument.
                    defaultValue = dto
                }
            )
        ) {
            // it is this destination's back stack entry, handed to the content along with the
            // activity.
            BookingConfirmRouteContent(activity, it)
        }
    }
}
