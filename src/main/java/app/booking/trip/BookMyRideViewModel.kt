/*
 * Keeps the booking screen's state in a MutableStateFlow that starts from the injected booking
 * request, and exposes it read-only as uiState. onUserEvent turns each TripEvent into work:
 * FetchTrip stores the trip and tpaId, then books them in viewModelScope through
 * BookTripSuspendLambda. Dismissed and Retry book that stored pair again, Close launches
 * fetchTripsContinuation, Refresh only records analytics and Reset clears the dialog. Every
 * analytics call takes its screen name from origin.
 */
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
    internal val resourcesSurface: StringFormatter,
    internal val createBookingUseCase: BookingService,
    internal val getOnDemandTripRequestUseCase: OnDemandTripService,
    internal val analyticsComponent: EventTracker,
    internal val bookingRequestDTO: BookingRequestDTO,
    internal val tripRequestDTO: TripRequestDTO
): ViewModel() {

    /**
     * lateinit and written only by FetchTrip, so Dismissed and Retry need an earlier FetchTrip;
     * reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var lastTrip: TripsDTO

    private lateinit var lastTpaId: String

    /**
     * Screen names come from this value: "on_demand" for ON_DEMAND_FLOW and
     * "on_demand_trip_planner" for any other origin.
     */
    internal var origin: BookingOrigin = BookingOrigin.ON_DEMAND_FLOW

    fun setOrigin(origin: BookingOrigin) {
        this.origin = origin
    }

    internal fun trackBookingError(error: String) {
        val screen = if (origin == BookingOrigin.ON_DEMAND_FLOW) {
            "on_demand"
        } else {
            "on_demand_trip_planner"

        }
        analyticsComponent.track(screen, mapOf("booking_ride_error" to error))
    }

    internal fun trackConcessionSelected() {
        val screen = if (origin == BookingOrigin.ON_DEMAND_FLOW) {
            "on_demand"
        } else {
            "on_demand_trip_planner"
        }
        analyticsComponent.track(screen, mapOf("booking_ride_selection" to "Concession"))
    }

    internal fun trackWheelchairSelected() {
        val screen = if (origin == BookingOrigin.ON_DEMAND_FLOW) {
            "on_demand"
        } else {
            "on_demand_trip_planner"
        }
        analyticsComponent.track(screen, mapOf("booking_ride_selection" to "wheelchair"))
    }

    /**
     * Only bookingRequest is set here; every other field takes whatever default BookMyRideUiState
     * declares.
     */
    internal val mutableUiState: MutableStateFlow<BookMyRideUiState> = MutableStateFlow(
        BookMyRideUiState(bookingRequest = bookingRequestDTO)
    )

    val uiState = mutableUiState.asStateFlow()

    /**
     * Each parameter defaults to the current value, so a call that names one field, e.g.
     * updateState(uiEvents = null), changes only that field; passing null explicitly clears a
     * nullable field.
     */
    internal fun updateState(
        showLoading: Boolean = mutableUiState.value.showLoading,
        alertDialogData: AlertDialogData? = mutableUiState.value.alertDialogData,
        uiEvents: BookingUiEvent? = mutableUiState.value.uiEvents,
        bookingRequest: BookingRequestDTO? = mutableUiState.value.bookingRequest
    ) {
        // copy-and-assign swaps in a whole new state object, which is what makes the StateFlow
        // emit to collectors.
        mutableUiState.value = mutableUiState.value.copy(
            showLoading = showLoading,
            alertDialogData = alertDialogData,
            uiEvents = uiEvents,
            bookingRequest = bookingRequest
        )
    }

    /**
     * Clears only the dialog; loading, the pending UI event and the booking request are kept.
     */
    internal fun resetState() {
        updateState(alertDialogData = null)
    }

    fun onUserEvent(userEvents: TripEvent) {
        when (userEvents) {
            is TripEvent.FetchTrip -> {
                lastTrip = userEvents.trip
                lastTpaId = userEvents.tpaId
                // Runs in viewModelScope, so the booking is cancelled when the ViewModel is
                // cleared; the launched scope is handed to the lambda.
                viewModelScope.launch {
                    BookTripSuspendLambda(this@BookMyRideViewModel, userEvents.trip, userEvents.tpaId).invoke(this)
                }
            }

            TripEvent.Close -> {
                viewModelScope.launch {
                    fetchTripsContinuation(this@BookMyRideViewModel)
                }
            }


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
                    BookTripSuspendLambda(this@BookMyRideViewModel, trip, tpaId).invoke(this)
                }
            }


            TripEvent.Retry -> {
                val trip = lastTrip
                val tpaId = lastTpaId
                viewModelScope.launch {
                    BookTripSuspendLambda(this@BookMyRideViewModel, trip, tpaId).invoke(this)
                }
            }

            TripEvent.Reset -> {
                resetState()
            }
        }
    }

    /** The screen has handled [event]; it is cleared so it is not handled again. */
    fun consumeUserEvent(event: BookingUiEvent) {
        updateState(uiEvents = null)
    }

    /**
     * BookMyRideViewModelFactory calls this with the booking and trip requests it was built with.
     */
    interface ViewModelAssistedFactory {
        fun create(bookingRequest: BookingRequestDTO, tripRequest: TripRequestDTO): BookMyRideViewModel
    }
}
