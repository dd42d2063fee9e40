/*
 * Builds a trip request from the view model's chosen pick-up and drop-off points and the screen
 * state, submits it, and turns the outcome into view-model state. If the response holds trips, the
 * view model gets a BookingRequested event, the loading indicator is cleared and the
 * call-to-action title changes. If it holds no trips, control passes to submitBooking with the
 * same screen state. If anything throws, loading is cleared and a failure dialog is raised, whose
 * confirm action is SubmitEventAction and whose dismiss action is CancelEventAction. The coroutine
 * scope passed to invoke is not used.
 */
package app.lanveno.findmyride

import app.ui.compose.AlertDialogData
import au.com.lansaria.ondemand.R
import au.com.lansaria.ondemand.domain.model.trip.request.DestinationDTO
import au.com.lansaria.ondemand.domain.model.trip.request.OriginDTO
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestDTO
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestResponseDTO
import au.com.lansaria.ondemand.ui.lanveno.bookmyride.BookingRequestDTO
import app.booking.SubmitTripRequest
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope

internal class FetchTripRequestCoroutine(
    private val viewModel: FindMyRideViewModel,
    private val uiState: FindMyRideScreenDTO,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Each !! on selectedLocations throws if it is null; that exception is caught below,
            // so the user sees the failure dialog instead of a crash.
            val origin: OriginDTO =
                OriginDTO(
                    latitude = viewModel.selectedLocations!!.pickUpLocation.addressLatLng.latitude,
                    longitude = viewModel.selectedLocations!!.pickUpLocation.addressLatLng.longitude,
                )
            val destination: DestinationDTO =
                DestinationDTO(
                    latitude = viewModel.selectedLocations!!.dropOffLocation.addressLatLng.latitude,
                    longitude = viewModel.selectedLocations!!.dropOffLocation.addressLatLng.longitude,
                )
            // Departure is the current instant rendered as an ISO-8601 string with a UTC Z offset;
            // arrivalTime is left null, so the request is timed by departure alone.
            val travelDate: String = ZonedDateTime.now(ZoneOffset.UTC).toString()
            val request: TripRequestDTO =
                TripRequestDTO(
                    tpaId = viewModel.selectedLocations!!.tpaId,
                    origin = origin,
                    destination = destination,
                    departureTime = travelDate,
                    arrivalTime = null,
                    additionalPassengers = viewModel.buildPassengers(uiState),
                    wheelchairAccessible = uiState.wheelChairAccessible,
                    passengerType =
                        viewModel.resourcesSurface.format2(
                            uiState.passengerConcessionType.apiValue,
                        ),
                )
            // The use-case wrapper is built and called at once; any exception it raises goes to
            // the catch block like any other failure.
            val tripResponse: TripRequestResponseDTO =
                SubmitTripRequest(viewModel.getOnDemandTripRequestUseCase, request)()

            // The primary passenger plus every additional passenger with a positive count.
            var passengerCount: Int = 1
            // When the toggle is off, the map is ignored even if it holds counts. For example, the
            // map {a=2, b=0, c=1} gives 1 + 2 + 1 = 4, and zero or negative entries add nothing.
            if (uiState.additionalPassengers) {
                for (entry in uiState.additionalPassengersMap.entries) {
                    val passengers: Int = entry.value
                    if (passengers > 0) {
                        passengerCount += passengers
                    }
                }
            }

            // Built before the emptiness check but only used on the non-empty path.
            val bookingRequest: BookingRequestDTO =
                BookingRequestDTO(
                    passengerCount,
                    tripResponse.trips,
                    viewModel.selectedLocations!!.tpaId,
                    uiState.hasAdditionalPassengers(),
                    uiState.wheelChairAccessible,
                )
            // At least one trip came back, so the view model emits the booking event together with
            // the original request and ends here, skipping submitBooking.
            if (!tripResponse.trips.isEmpty()) {
                viewModel.updateState(
                    showLoading = false,
                    uiEvents =
                        FindMyRideEvent.BookingRequested(
                            bookingRequestDTO = bookingRequest,
                            tripRequestDTO = request,
                        ),
                    ctaTitle = viewModel.resourcesSurface.format2(R.string.bout_1763634954668),
                )
                return
            }

            // Reached only when the response lists no trips.
            viewModel.submitBooking(uiState)
        } catch (e: Exception) {
            // Any exception from the steps above ends up here, including a null selectedLocations;
            // the title call passes an explicit empty argument array to format2.
            val alertDialogData =
                AlertDialogData(
                    title =
                        viewModel.resourcesSurface.format2(
                            R.string.booking_failed_title,
                            *emptyArray<Any>(),
                        ),
                    message =
                        viewModel.resourcesSurface.format2(
                            R.string.booking_failed_message,
                        ),
                    showDialog = true,
                    confirmButtonText =
                        viewModel.resourcesSurface.format2(
                            R.string.common_ok_button,
                        ),
                    confirmButtonAction = SubmitEventAction(viewModel, uiState),
                    dismissButtonText =
                        viewModel.resourcesSurface.format2(
                            R.string.common_cancel,
                        ),
                    dismissButtonAction = CancelEventAction(viewModel),
                )
            // Only the loading flag and the dialog change here; no event is emitted on failure.
            viewModel.updateState(
                showLoading = false,
                alertDialogData = alertDialogData,
            )
        }
    }
}
