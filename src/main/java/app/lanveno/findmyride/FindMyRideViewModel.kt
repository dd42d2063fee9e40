package app.lanveno.findmyride

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.EventTracker
import app.booking.OnDemandTripService
import app.strings.StringFormatter
import app.ui.compose.AlertDialogData
import app.ui.events.BookingOrigin

import au.com.lansaria.ondemand.domain.model.trip.request.AdditionalPassengersDTO
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestDTO
import au.com.lansaria.ondemand.ui.lanveno.dto.SelectedJourneyLocationsDTO

import javax.inject.Inject

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FindMyRideViewModel @Inject constructor(
    private val resourcesSurface: StringFormatter,
    private val analyticsComponent: EventTracker,
    private val getOnDemandTripRequestUseCase: OnDemandTripService
) : ViewModel() {

    /**
     * The initial state sets only the button title; every other field keeps the FindMyRideUiState
     * defaults.
     */
    val mutableState = MutableStateFlow(
        FindMyRideUiState(ctaTitle = resourcesSurface.getString(R.string.btn_find_ride))
    )

    val state = mutableState.asStateFlow()

    /**
     * Must be set before a successful response arrives, because the success branch dereferences it
     * with !!.
     */
    var selectedLocations: SelectedJourneyLocationsDTO? = null
    /**
     * Read when a passenger toggle is enabled; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var origin: BookingOrigin

    /**
     * Returns null when additional passengers are off. Otherwise it returns one entry per type
     * whose count is above zero, and that list may be empty. For example, CHILD=2 and INFANT=0
     * give a single entry with count 2.
     */
    private fun buildPassengers(screen: FindMyRideScreenDTO): PersistentList<AdditionalPassengersDTO>? {
        var passengers: PersistentList<AdditionalPassengersDTO>? = null
        if (screen.additionalPassengers) {
            val emptyList = persistentListOf<AdditionalPassengersDTO>()
            var list = emptyList
            screen.additionalPassengersMap.forEach { (passengerType, available) ->
                if (available > 0) {
                    val resourceId: Int = passengerType.apiValue
                    list = list.add(
                        AdditionalPassengersDTO(
                            value = resourcesSurface.format2(resourceId),
                            count = available
                        )
                    )
                }
            }
            passengers = list
        }
        return passengers
    }

    /**
     * Ends loading and shows a cancelable dialog. The positive button retries with the same
     * screen; the negative one sends BackClicked.
     */
    private fun showRetryDialog(screen: FindMyRideScreenDTO) {
        val title = resourcesSurface.format2(R.string.plan_your_trip_error_title)
        val message = resourcesSurface.getString(R.string.plan_your_trip_error_message)
        val positiveBtnText = resourcesSurface.getString(R.string.emit_trip_failure)
        val positiveBtnAction = EmitReloadEventLambda(this, screen)
        val negativeButtonText = resourcesSurface.getString(R.string.cancel)
        val negativeBtnAction = DismissEventAction(this)
        val alertDialog = AlertDialogData(
            title = title,
            message = message,
            isCancelable = true,
            positiveButton = positiveBtnText,
            onPositiveButton = positiveBtnAction,
            negativeButton = negativeButtonText,
            onNegativeButton = negativeBtnAction
        )
        updateState(showLoading = false, alertDialogData = alertDialog)
    }

    /**
     * Each default reads the current state, so a call replaces only the named fields and carries
     * the rest over.
     */
    private fun updateState(
        showLoading: Boolean = mutableState.value.showLoading,
        alertDialogData: AlertDialogData? = mutableState.value.alertDialogData,
        uiEvents: BookTripAction? = mutableState.value.uiEvents,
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

    fun submitBooking(screen: FindMyRideScreenDTO) {
        val title = resourcesSurface.format2(R.string.btn_searching_for_ride)
        // Loading and the searching title are shown before the request is launched.
        updateState(showLoading = true, findMyRideScreenDTO = screen, ctaTitle = title)
        viewModelScope.launch {
            // tripTime gets a ":00" suffix for seconds, so a start time of 09:30 becomes 09:30:00.
            // accessibleAssistant is either true or null, never false.
            val response = getOnDemandTripRequestUseCase.execute(
                TripRequestDTO(
                    tripType = TripType.IMMEDIATE,
                    origin = screen.pickupLocation,
                    destination = screen.destinationLocation,
                    tripDate = screen.timeTableDTO?.date ?: String(),
                    tripTime = "${screen.timeTableDTO?.startTime}:00",
                    bookingChannel = BookingChannel.APP,
                    accessibleAssistant = screen.accessibleAssistance.takeIf { it == true },
                    additionalPassengers = buildPassengers(screen)
                )
            )
            when (response) {
                is FlowResult.Data -> {
                    // Success hands the booking confirmation to the UI through uiEvents, using the
                    // referenceId from the first element of the response value.
                    updateState(
                        showLoading = false, uiEvents = BookTripAction.LoadBookingConfirmation(
                            selectedJourneyLocations = selectedLocations!!,
                            findMyRideScreenDTO = screen,
                            requestId = response.value.first.referenceId
                        )
                    )
                }
                is FlowResult.Error -> showRetryDialog(screen)
            }
        }
    }

    fun onUserEvent(userEvents: FindMyRideAction) {
        when (userEvents) {
            is FindMyRideAction.SearchClicked -> submitBooking(userEvents.screen)
            is FindMyRideAction.BackClicked -> {
                val title = resourcesSurface.getString(R.string.btn_find_ride)
                updateState(alertDialogData = null, ctaTitle = title)
            }
            is FindMyRideAction.ContinueClicked -> {
                val title = resourcesSurface.getString(R.string.btn_find_ride)
                // The dialog is cleared and the title reset first; submitBooking then sets loading
                // and the searching title.
                updateState(alertDialogData = null, ctaTitle = title)
                submitBooking(userEvents.screen)
            }
            is FindMyRideAction.EmitBookingClicked -> {}
            is FindMyRideAction.AdditionalPassengerToggled -> {
                // The screen is stored on both enabling and disabling; analytics is tracked only
                // when enabling.
                updateState(findMyRideScreenDTO = userEvents.screen)
                if (userEvents.enabled) {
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
