/*
 * Renders the book-my-ride step from a navigation back-stack entry. It reads two parcelable
 * arguments and gets a view model scoped to that entry, whose collected state drives
 * BookMyRideScreen. Trip choices go back to the view model as TripEvent calls. Back, close and
 * confirm move through the nav controller or finish the activity.
 */
package app.ui.events

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.booking.trip.BookMyRideScreen
import app.booking.trip.BookMyRideViewModel
import app.booking.trip.BookMyRideViewModelFactory
import app.booking.trip.TripEvent
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestDTO
import au.com.lansaria.ondemand.ui.OnDemandTripPlannerActivity
import au.com.lansaria.ondemand.ui.lanveno.bookingconfirm.BookingConfirmDTO
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

class BookMyRideComposable(
    private val activity: OnDemandTripPlannerActivity,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {

        val bookingRequestDTO = navBackStackEntry.arguments?.getParcelable<BookingRequestDTO>("bookingrequest")
        val tripRequestDto = navBackStackEntry.arguments?.getParcelable<TripRequestDTO>("tripRequest")

        // When either argument is missing, the composable emits no UI at all.
        if ( bookingRequestDTO != null && tripRequestDto != null ) {
            // The provider is keyed to the back-stack entry, so the factory only runs when that
            // entry has no view model yet. Later recompositions get the same instance, and the
            // DTOs passed on those runs are not used.
            val bookMyRideViewModel = ViewModelProvider(
                navBackStackEntry,
                BookMyRideViewModelFactory(
                    activity.assistedFactoryBookMyRideViewModel,
                    bookingRequestDTO,
                    tripRequestDto
                )
            ).get(BookMyRideViewModel::class.java)

            // Runs on every recomposition, so the view model is given the activity's current
            // booking origin each time.
            bookMyRideViewModel.setOrigin( activity.getBookingOrigin())
            val uiState by bookMyRideViewModel.uiState.collectAsStateWithLifecycle()

            BookMyRideScreen(
                uiState = uiState,
                ctaAction = { tripsDto ->
                    bookMyRideViewModel.onUserEvent(
                        TripEvent.FetchTrip(
                            tripsDto,
                            bookingRequestDTO.tpaId
                        )
                    )
                },
                consumeUiEvent = bookMyRideViewModel::consumeUserEvent,
                backAction = {
                    // Back navigation goes through New Relic's navigation instrumentation.
                    if (navController is NavHostController) NavigationController.popBackStack(navController) else navController.popBackStack()
                },
                closeAction = {
                    bookMyRideViewModel.onUserEvent(TripEvent.Refresh)
                    activity.finish()
                },
                navigateToBookingConfirmScreen = { data: BookingConfirmDTO ->
                    navController.navigate(
                        "ondemand_trip_journey_booking_confirm_screen/$data"
                    )
                }
            )
        }
    }
}
