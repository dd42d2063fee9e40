/*
 * Drives the find-my-ride screen. User actions arrive through onUserEvent, which either submits a
 * booking or closes the alert dialog and restores the button title. All UI state lives in one
 * MutableStateFlow, and only updateState writes to it. submitBooking shows loading and then
 * launches FetchTripRequestCoroutine. showRetryDialog builds a dialog whose buttons call back into
 * onUserEvent through small action classes.
 */
package app.lanveno.findmyride

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.EventTracker
import app.booking.OnDemandTripService
import app.booking.SubmitTripRequest
import app.strings.StringFormatter
import app.ui.compose.AlertDialogData
import app.ui.events.BookingOrigin

import au.com.lansaria.ondemand.domain.model.trip.request.AdditionalPassengersDTO
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestDTO
import au.com.lansaria.ondemand.ui.lanveno.dto.SelectedJourneyLocationsDTO

import javax.inject.Inject
import logging.AppLogger

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FindMyRideViewModel @Inject constructor(
    internal val resourcesSurface: StringFormatter,
    private val analyticsComponent: EventTracker,
    internal val getOnDemandTripRequestUseCase: OnDemandTripService
) : ViewModel() {

    /**
     * Starts from the default UI state except for the button title, which is set to the find-ride
     * string.
     */
    val mutableState = MutableStateFlow(
        FindMyRideUiState(ctaTitle = resourcesSurface.format2(R.string.btn_find_ride))
    )

    val state = mutableState.asStateFlow()

    var selectedLocations: SelectedJourneyLocationsDTO? = null
    /**
     * Must be assigned before an AdditionalPassengerToggled event with enabled set to true,
     * because onUserEvent reads it then and an unassigned lateinit throws.
     */
    lateinit var origin: BookingOrigin

    /**
     * Returns null when additional passengers are switched off. Otherwise it returns one entry for
     * each type whose count is above zero, with the type given as the string of its apiValue.
     * Example: ADULT to 2 and CHILD to 0 gives a single ADULT entry with quantity 2. If all counts
     * are zero, the result is an empty list rather than null.
     */
    internal fun buildPassengers(screen: FindMyRideScreenDTO): PersistentList<AdditionalPassengersDTO>? {
        var passengers: PersistentList<AdditionalPassengersDTO>? = null
        if (screen.additionalPassengers) {
            val emptyList = persistentListOf<AdditionalPassengersDTO>()
            var list = emptyList
            screen.additionalPassengersMap.forEach { (passengerType, available) ->
                if (available > 0) {
                    val resourceId: Int = passengerType.apiValue
                    // Persistent lists are immutable, so add returns a new list that has to be
                    // assigned back to list.
                    list = list.add(
                        AdditionalPassengersDTO(
                            type = resourcesSurface.format2(resourceId),
                            quantity = available
                        )
                    )
                }
            }
            passengers = list
        }
        return passengers
    }

    /**
     * Replaces loading with a failure dialog. Confirm runs EmitReloadEventLambda with this view
     * model and the same screen data. Cancel goes through DismissEventAction to BackClicked.
     */
    private fun showRetryDialog(screen: FindMyRideScreenDTO) {
        val title = resourcesSurface.format2(R.string.plan_your_trip_error_title)
        val message = resourcesSurface.format2(R.string.plan_your_trip_error_message)
        val positiveBtnText = resourcesSurface.format2(R.string.emit_trip_failure)
        val positiveBtnAction = EmitReloadEventLambda(this, screen)
        val negativeButtonText = resourcesSurface.format2(R.string.cancel)
        val negativeBtnAction = DismissEventAction(this)
        val alertDialog = AlertDialogData(
            title = title,
            message = message,
            showDialog = true,
            confirmButtonText = positiveBtnText,
            confirmButtonAction = positiveBtnAction,
            dismissButtonText = negativeButtonText,
            dismissButtonAction = negativeBtnAction
        )
        updateState(showLoading = false, alertDialogData = alertDialog)
    }

    /**
     * Each parameter defaults to the current value of its field, so callers pass only what
     * changes. The whole state is replaced in one assignment, so collectors see one consistent
     * update. Passing null for alertDialogData explicitly is how the back and continue paths close
     * the dialog.
     */
    internal fun updateState(
        showLoading: Boolean = mutableState.value.showLoading,
        alertDialogData: AlertDialogData? = mutableState.value.alertDialogData,
        uiEvents: FindMyRideEvent? = mutableState.value.uiEvents,
        selectedJourneyLocations: SelectedJourneyLocationsDTO? = mutableState.value.selectedJourneyLocations,
        findMyRideScreenDTO: FindMyRideScreenDTO = mutableState.value.findMyRideScreenDTO,
        ctaTitle: String = mutableState.value.ctaTitle
    ) {
        mutableState.value = FindMyRideUiState(
            showLoading = showLoading,
            alertDialogData = alertDialogData,
            uiEvents = uiEvents,
            selectedJourneyLocations = selectedJourneyLocations,
            findMyRideScreenDTO = findMyRideScreenDTO,
            ctaTitle = ctaTitle
        )

        AppLogger.debug("update = ${mutableState.value}")
    }

    /**
     * Stores the screen data, shows loading and switches to the searching title before launching,
     * so the UI reflects the request at once.
     */
    fun submitBooking(screen: FindMyRideScreenDTO) {
        val title = resourcesSurface.format2(R.string.btn_searching_for_ride)
        updateState(showLoading = true, findMyRideScreenDTO = screen, ctaTitle = title)
        // The coroutine runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { FetchTripRequestCoroutine(this@FindMyRideViewModel, screen).invoke(this) }
    }

    fun onUserEvent(userEvents: FindMyRideAction) {
        when (userEvents) {
            is FindMyRideAction.SearchClicked -> submitBooking(userEvents.findMyRideScreenDTO)
            is FindMyRideAction.BackClicked -> {
                // Closing the dialog also restores the find-ride title that submitBooking
                // replaced, while showLoading keeps its current value.
                val title = resourcesSurface.format2(R.string.btn_find_ride)
                updateState(alertDialogData = null, ctaTitle = title)
            }
            is FindMyRideAction.ContinueClicked -> {
                val title = resourcesSurface.format2(R.string.btn_find_ride)
                updateState(alertDialogData = null, ctaTitle = title)
                // submitBooking then immediately replaces the restored title with the searching
                // title and turns loading on.
                submitBooking(userEvents.findMyRideScreenDTO)
            }
            is FindMyRideAction.AdditionalPassengerToggled -> {
                // The toggled screen data is stored either way; analytics are sent only when the
                // toggle is enabled.
                updateState(findMyRideScreenDTO = userEvents.findMyRideScreenDTO)
                if (userEvents.enabled) {
                    // ON_DEMAND_FLOW maps to on_demand, and every other origin maps to
                    // on_demand_trip_planner.
                    val screenName =
                        if (origin == BookingOrigin.ON_DEMAND_FLOW) "on_demand" else "on_demand_trip_planner"
                    analyticsComponent.track(
                        screenName,
                        mapOf("passenger_selection" to "dropoff_exit")
                    )
                }
            }
        }
    }
}
