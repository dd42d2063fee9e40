/*
 * Registers the on-demand trip planner's destinations on a NavGraphBuilder when this object is
 * invoked as a function. Each destination is keyed by a route string, and every route with a
 * {placeholder} declares a matching argument whose NavType or builder turns the path segment into
 * a parcelable DTO. The activity, nav controller and lazily created FindMyRideViewModel are shared
 * across destinations, so the service-area and find-my-ride screens work on one view model
 * instance. Screens move forward by navigating to the next route string with its segments filled
 * in, and back by popping the stack or finishing the activity.
 */
package app.ui.events

import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.booking.trip.BookingRequestNavType
import app.journey.OnDemandUserVerifyViewModel
import app.lanveno.findmyride.FindMyRideAction
import app.lanveno.findmyride.FindMyRideScreen
import app.lanveno.findmyride.FindMyRideViewModel
import au.com.lansaria.ondemand.ui.OnDemandTripPlannerActivity
import au.com.lansaria.ondemand.ui.lanveno.dto.SelectedJourneyLocationsDTO
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO
import lanveno.navigation.SelectedJourneyLocationsNavType
import locationpicker.LocationPickerScreen
import locationpicker.LocationPickerViewModel
import locationpicker.LocationPickerViewModelFactory

class TripPlannerNavGraphBuilder(
    private val navigationHandler: OnDemandUserVerifyViewModel,
    private val navController: NavHostController,
    private val activity: OnDemandTripPlannerActivity,
    private val viewModelLazy: Lazy<FindMyRideViewModel>
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        with(navGraphBuilder) {
            // Route for user verification; its content is built as a function object and called at
            // once with the destination scope and back stack entry.
            composable("ondemand_tripplanner_user_verify_screen") {
                OnDemandTripPlannerComposable(navigationHandler, navController, activity)(this, it)
            }

            // The serviceAreas segment is configured by ServiceAreaNavArgument, passed as the
            // builder block of navArgument.
            composable(
                route = "ondemand_tripplanner_service_area_screen/{serviceAreas}",
                arguments = listOf(
                    navArgument("serviceAreas", ServiceAreaNavArgument)
                )
            ) {
                // BookingPresenter gets the shared lazy FindMyRideViewModel rather than a view
                // model scoped to this entry.
                BookingPresenter(
                    backStackEntry = it,
                    viewModelLazy = viewModelLazy,
                    navController = navController,
                    activity = activity
                )
            }

            composable("ondemand_tripplanner_error_screen") {
                TripPlannerNavContent(this, it, navigationHandler, activity, navController)
            }

            composable(
                route = "ondemand_trip_journey_location_picker_screen/{serviceArea}",
                arguments = listOf(
                    navArgument("serviceArea") {
                        // OnDemandServiceAreaNavType turns the path segment into the
                        // OnDemandServiceAreaDTO read back below.
                        type = OnDemandServiceAreaNavType
                    }
                )
            ) { backStackEntry ->
                val onDemandServiceAreaDTO = backStackEntry.arguments?.getParcelable<OnDemandServiceAreaDTO>("serviceArea")

                // If the bundle has no such parcelable, the block is skipped and this destination
                // draws nothing.
                onDemandServiceAreaDTO?.let {
                    val factory = LocationPickerViewModelFactory(activity.assistedFactoryLocationPickerScreenViewModel, it)
                    // The provider is scoped to the back stack entry, so the factory creates the
                    // picker's view model once per entry, injecting the service area, and later
                    // recompositions get the same instance.
                    val viewModel: LocationPickerViewModel = ViewModelProvider(backStackEntry, factory)[LocationPickerViewModel::class.java]
                    // origin is reassigned from the activity on every recomposition of this block.
                    viewModel.origin = activity.locationPickerOrigin()
                    // Collection pauses while the lifecycle is below STARTED; reading value here
                    // makes this block recompose on each new state.
                    val viewState = viewModel.stateHolder.collectAsStateWithLifecycle().value
                    // Every callback is a function object built from the view model, nav
                    // controller or activity rather than an inline lambda.
                    LocationPickerScreen(
                        uiState = viewState,
                        closeScreenAction = NavigateUpAction(navController),
                        updateMapDragCoordinates = LocationChangedHandler(viewModel),
                        locationPickerScreenCTAAction = ResolveLocationsAction(viewModel),
                        showOriginSelectionScreen = RefreshServiceAreaAction(viewModel),
                        navigateBackHome = ExitOnDropoffAction(viewModel, activity),
                        navigateAvailabilityCheckScreen = NavigateToFindMyRideAction(navController),
                        consumeUiEvent = ReloadServiceAreaReference(viewModel)
                    )
                }
            }

            composable(
                route = "ondemand_trip_journey_find_my_ride_screen/{selectedLocations}",
                arguments = listOf(
                    navArgument("selectedLocations") {
                        type = SelectedJourneyLocationsNavType(false)
                    }
                )
            ) { backStackEntry ->
                val selectedLocationsDTO = backStackEntry.arguments?.getParcelable<SelectedJourneyLocationsDTO>("selectedLocations")
                // The first read of viewModelLazy.value creates the view model and later reads
                // return that same instance, so state set here survives recomposition.
                viewModelLazy.value.also { findMyRideViewModel ->
                    selectedLocationsDTO?.let {
                        // Both the selectedLocations field and the UI state are refreshed from the
                        // route argument on each recomposition; when the argument is absent the
                        // earlier selection stays.
                        findMyRideViewModel.selectedLocations = it
                        findMyRideViewModel.updateState(selectedJourneyLocations = it)
                    }

                    // Delegated read of the state flow, so each emission recomposes the screen
                    // below.
                    val findMyRideUiState by findMyRideViewModel.state.collectAsStateWithLifecycle()

                    FindMyRideScreen(
                        uiState = findMyRideUiState,
                        ctaAction = { findMyRideScreenDTO ->
                            findMyRideViewModel.onUserEvent(FindMyRideAction.SearchClicked(findMyRideScreenDTO))
                        },
                        closeScreenAction = { findMyRideScreenDTO, state ->
                            findMyRideViewModel.onUserEvent(FindMyRideAction.AdditionalPassengerToggled(findMyRideScreenDTO, state))
                            if (state) {
                                // The toggle event is sent before this branch; a true state
                                // finishes the whole activity, while false only pops this
                                // destination.
                                activity.finish()
                            } else {
                                navController.popBackStack()
                            }
                        },
                        navigateToBookMyRideScreen = { bookingRequestDTO, tripRequestDTO ->
                            navController.navigate(
                                "ondemand_trip_journey_book_my_ride_screen/$bookingRequestDTO/#\$#/$tripRequestDTO"
                            )
                            findMyRideViewModel.updateState(alertDialogData = null)
                        }
                    )
                }
            }

            // The route joins two arguments with a literal #$# segment, and the navigate call
            // above builds the same shape from the two DTOs' string forms before clearing the
            // alert dialog.
            composable(
                route = "ondemand_trip_journey_book_my_ride_screen/{bookingrequest}/#\$#/{tripRequest}",
                arguments = listOf(
                    navArgument("bookingrequest") {
                        // BookingRequestNavType decodes the first segment, while
                        // TripRequestNavArgument configures the second.
                        type = BookingRequestNavType(false)
                    },
                    navArgument("tripRequest", TripRequestNavArgument)
                )
            ) {
                // BookMyRideComposable is constructed and immediately invoked with the destination
                // scope and back stack entry.
                BookMyRideComposable(activity = activity, navController = navController)(this, it)
            }

            composable(
                route = "ondemand_trip_journey_booking_confirm_screen/{bookingconfirm}",
                arguments = listOf(
                    navArgument("bookingconfirm", BookingConfirmNavArgument)
                )
            ) {
                // The confirmation screen needs only the activity; its single argument is
                // configured by BookingConfirmNavArgument.
                BookingConfirmComposable(activity)(this, it)
            }
        }
    }
}
