/*
 * Supplies the Compose content for OnDemandBookingConfirmActivity: it reads the booking trip id
 * from the launching intent and shows BookingConfirmContent inside AppTheme with a newly
 * remembered navigation controller.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import app.ui.theme.AppTheme

internal class ActivityContent(
    private val activity: OnDemandBookingConfirmActivity,
) {
    @Composable
    operator fun invoke() {
        val navController = rememberNavController()
        // A missing trip id falls back to an empty one
        val tripId = activity.intent.getStringExtra("bookingTripId") ?: ""
        AppTheme {
            BookingConfirmContent(activity, navController, BookingConfirmDTO(tripId))
        }
    }
}
