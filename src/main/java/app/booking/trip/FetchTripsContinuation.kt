/*
 * Requests trips for the view model's trip request on the use case's dispatcher while a loader is
 * shown. Any returned trips are then copied onto the current booking request.
 */
package app.booking.trip

import app.booking.SubmitTripRequest
import kotlinx.coroutines.withContext

@Suppress("unused")
internal suspend fun fetchTripsContinuation(
    receiver: BookMyRideViewModel
) {
    receiver.updateState(
        showLoading = true,
        alertDialogData = null
    )

    val useCase = receiver.getOnDemandTripRequestUseCase
    // Exceptions from the request propagate out of withContext to the caller.
    val response = withContext(useCase.dispatcherProvider.dispatcher()) {
        SubmitTripRequest(useCase, receiver.tripRequestDTO)()
    }

    // With no trips, only the loader is hidden and the booking request stays as it was.
    if (response.trips.isEmpty()) {
        receiver.updateState(showLoading = false)
        return
    }

    val tripsResponse = response.trips
    // A null bookingRequest leaves updatedRequest null.
    val updatedRequest = receiver
        .mutableUiState
        .value
        .bookingRequest
        ?.let { request ->
            request.copy(trips = tripsResponse)
        }

    receiver.updateState(showLoading = false, bookingRequest = updatedRequest)
}
