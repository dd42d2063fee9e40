package app.lanveno.findmyride

import app.ui.compose.AlertDialogData
import au.com.lansaria.ondemand.R
import au.com.lansaria.ondemand.domain.model.trip.request.DestinationDTO
import au.com.lansaria.ondemand.domain.model.trip.request.OriginDTO
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestDTO
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestResponseDTO
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import app.lanveno.findmyride.BookingRequested

/**
 * Requests trips for the selected journey and form. Any exception ends in a retry dialog instead
 * of propagating.
 */
internal class FetchTripRequestCoroutine(
    private val viewModel: FindMyRideViewModel,
    private val uiState: FindMyRideScreenDTO,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val origin: OriginDTO =
                OriginDTO(
                    latitude = viewModel.selectedJourneyLocations.pickUpLocation.latLng.latitude,
                    longitude = viewModel.selectedJourneyLocations.pickUpLocation.latLng.longitude,
                )
            val destination: DestinationDTO =
                DestinationDTO(
                    latitude = viewModel.selectedJourneyLocations.dropOffLocation.latLng.latitude,
                    longitude = viewModel.selectedJourneyLocations.dropOffLocation.latLng.longitude,
                )
            // Travel date is the current instant as an ISO-8601 string with offset Z; no separate
            // time is sent.
            val travelDate: String = ZonedDateTime.now(ZoneOffset.UTC).toString()
            val request: TripRequestDTO =
                TripRequestDTO(
                    tpaId = viewModel.selectedJourneyLocations.tpaId,
                    origin = origin,
                    destination = destination,
                    travelDate = travelDate,
                    time = null,
                    passengers = viewModel.buildPassengers(uiState),
                    wheelchairAccessible = uiState.wheelChairAccessible,
                    passengerConcessionType =
                        viewModel.resources.getString(
                            uiState.passengerConcessionType.apiValue,
                        ),
                )
            val tripResponse: TripRequestResponseDTO =
                viewModel.tripRequestUseCase.submitTripRequest(request)

            // The primary passenger plus every additional passenger with a positive count.
            var passengerCount: Int = 1
            // When additionalPassengers is false the map is ignored and the count stays 1.
            // Example: {a=2, b=0, c=-1} gives 1 + 2 = 3.
            if (uiState.additionalPassengers) {
                for (entry in uiState.additionalPassengersMap.entries) {
                    val passengers: Int = entry.value
                    if (passengers > 0) {
                        passengerCount += passengers
                    }
                }
            }

            // Built before the empty check but only used when trips are returned.
            val bookingRequest: BookingRequestDTO =
                BookingRequestDTO(
                    passengerCount,
                    tripResponse.trips,
                    viewModel.selectedJourneyLocations.tpaId,
                    uiState.hasAdditionalPassengers(),
                    uiState.wheelChairAccessible,
                )
            // With trips, the screen is sent a BookingRequested event. An empty trip list falls
            // through to submitBooking with the same form state.
            if (!tripResponse.trips.isEmpty()) {
                viewModel.updateState(
                    stateFlow = viewModel.mutableState,
                    isLoading = false,
                    uiEvents =
                        BookingRequested(
                            bookingRequest = bookingRequest,
                            tripRequest = request,
                        ),
                    cta = viewModel.resources.getString(R.string.bout_1763634954668),
                )
                // Without this return submitBooking would also run after the event is emitted.
                return
            }

            viewModel.submitBooking(uiState)
        } catch (e: Exception) {
            // Confirm resubmits the same uiState through SubmitEventAction; dismiss goes through
            // CancelEventAction.
            val alertDialogData =
                AlertDialogData(
                    title =
                        viewModel.resources.getString(
                            R.string.booking_failed_title,
                            *emptyArray<Any>(),
                        ),
                    message =
                        viewModel.resources.getString(
                            R.string.booking_failed_message,
                        ),
                    showDialog = true,
                    showLoading = false,
                    confirmButtonText =
                        viewModel.resources.getString(
                            R.string.common_ok_button,
                        ),
                    onConfirmEvent = SubmitEventAction(viewModel, uiState),
                    dismissButtonText =
                        viewModel.resources.getString(
                            R.string.common_cancel,
                        ),
                    onDismissEvent = CancelEventAction(viewModel),
                )
            // Loading is cleared on failure as well, so the dialog is not hidden behind a spinner.
            viewModel.updateState(
                stateFlow = viewModel.mutableState,
                isLoading = false,
                error = alertDialogData,
            )
        }
    }
}
