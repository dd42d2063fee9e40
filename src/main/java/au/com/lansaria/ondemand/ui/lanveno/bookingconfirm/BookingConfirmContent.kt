/*
 * Composable entry that hands all rendering to the activity's OnDemandTripPlannerNavigation,
 * passing the navigation controller and the booking confirmation data through unchanged.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun BookingConfirmContent(
    activity: OnDemandBookingConfirmActivity,
    navController: NavHostController,
    bookingConfirmDTO: BookingConfirmDTO
) {
    activity.OnDemandTripPlannerNavigation(navController, bookingConfirmDTO)
}
