package app.booking.trip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.booking.BookingService
import app.booking.OnDemandTripService
import app.strings.StringFormatter
import app.ui.compose.AlertDialogData
import app.ui.events.BookingOrigin
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestDTO
import au.com.lansaria.ondemand.domain.model.trip.request.TripsDTO
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

 class BookMyRideViewModel(
    private val resourcesSurface: StringFormatter,
    private val createBookingUseCase: BookingService,
    private val getOnDemandTripRequestUseCase: OnDemandTripService,
    private val analyticsComponent: EventTracker,
    private val bookingRequestDTO: BookingRequestDTO,
    private val tripRequestDTO: TripRequestDTO
): ViewModel() {

    /**
     * FetchTrip sets this, and Dismissed and Retry read it. Either event throws
     * UninitializedPropertyAccessException if no FetchTrip came first.
     */
    private lateinit var lastTrip: TripsDTO

    private lateinit var lastTpaId: String

    private var origin: BookingOrigin = BookingOrigin.ON_DEMAND_FLOW

    /**
     * ON_DEMAND_FLOW maps to the "on_demand" screen name, and any other origin maps to
     * "on_demand_trip_planner".
     */
    private fun trackBookingError(error: String) {
        val screen = if (origin == BookingOrigin.ON_DEMAND_FLOW) {
            "on_demand"
        } else {
            "on_demand_trip_planner"

        }
        analyticsComponent.track(screen, mapOf("booking_ride_error" to error))
    }

    private fun trackConcessionSelected() {
        val screen = if (origin == BookingOrigin.ON_DEMAND_FLOW) {
            "on_demand"
        } else {
            "on_demand_trip_planner"
        }
        analyticsComponent.track(screen, mapOf("booking_ride_selection" to "Concession"))
    }

    private fun trackWheelchairSelected() {
        val screen = if (origin == BookingOrigin.ON_DEMAND_FLOW) {
            "on_demand"
        } else {
            "on_demand_trip_planner"
        }
        analyticsComponent.track(screen, mapOf("booking_ride_selection" to "wheelchair"))
    }

    /**
     * At the start only the booking request is set; every other field takes the BookMyRideUiState
     * default.
     */
    private val mutableUiState: MutableStateFlow<BookMyRideUiState> = MutableStateFlow(
        BookMyRideUiState(bookingRequest = bookingRequestDTO)
    )

    val uiState = mutableUiState.asStateFlow()

    /**
     * Each argument defaults to its current value, so callers pass only the fields they change.
     * The whole state is then replaced in one assignment.
     */
    private fun updateState(
        showLoading: Boolean = mutableUiState.value.showLoading,
        alertDialogData: AlertDialogData? = mutableUiState.value.alertDialogData,
        uiEvents: BookingUiEvent? = mutableUiState.value.uiEvents,
        bookingRequest: BookingRequestDTO? = mutableUiState.value.bookingRequest
    ) {
        mutableUiState.value = mutableUiState.value.copy(
            showLoading = showLoading,
            alertDialogData = alertDialogData,
            uiEvents = uiEvents,
            bookingRequest = bookingRequest
        )
    }

    private fun resetState() {
        // Clears only the dialog; loading, events and booking request keep their values.
        updateState(alertDialogData = null)
    }

    fun onUserEvent(userEvents: TripEvent) {
        when (userEvents) {
            is TripEvent.FetchTrip -> {
                // The trip and tpaId are stored before the launch so that Retry and Dismissed can
                // book the same request again.
                lastTrip = userEvents.trip
                lastTpaId = userEvents.tpaId
                // Work runs in viewModelScope, so it is cancelled when the view model is cleared.
                viewModelScope.launch {
                    bookTrip(tripToBook = userEvents.trip, tpaId = userEvents.tpaId)
                }
            }

            TripEvent.Close -> {
                viewModelScope.launch {
                    getOnDemandTripRequest()
                }
            }


            // Refresh only records the drop-off exit event and leaves the UI state unchanged.
            TripEvent.Refresh -> {
                val screen = if (origin == BookingOrigin.ON_DEMAND_FLOW) {
                    "on_demand"
                } else {
                    "on_demand_trip_planner"
                }
                analyticsComponent.track(screen, mapOf("booking_ride_selection" to "dropoff_exit"))
            }

            TripEvent.Dismissed -> {
                // Books the last requested trip again
                val trip = lastTrip
                val tpaId = lastTpaId
                viewModelScope.launch {
                    bookTrip(tripToBook = trip, tpaId = tpaId)
                }
            }


            TripEvent.Retry -> {
                // Works the same as Dismissed: books the stored trip again with its stored tpaId.
                val trip = lastTrip
                val tpaId = lastTpaId
                viewModelScope.launch {
                    bookTrip(tripToBook = trip, tpaId = tpaId)
                }
            }

            TripEvent.Reset -> {
                resetState()
            }
        }
    }

    /**
     * Creates the view model with the per-screen booking and trip requests;
     * BookMyRideViewModelFactory calls it.
     */
    interface ViewModelAssistedFactory {
        fun create(bookingRequest: BookingRequestDTO, tripRequest: TripRequestDTO): BookMyRideViewModel
    }
}
