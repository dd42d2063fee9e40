package app.booking.trip

import kotlinx.coroutines.withContext

@Suppress("unused")
suspend inline fun fetchTripsContinuation(
    receiver: BookMyRideViewModel
) {
    receiver.updateState(
        state = receiver.mutableUiState,
        showLoading = true,
        error = null
    )

    val useCase = receiver.getOnDemandTripRequestUseCase
    // The request runs on the use case's own dispatcher.
    val response = withContext(useCase.dispatcherProvider.dispatcher()) {
        useCase.requestTrips(receiver.tripRequest)
    }

    // Empty result: loading stops, and bookingRequest is left as it was.
    if (response.trips.isEmpty()) {
        receiver.updateState(receiver.mutableUiState, showLoading = false)
        return
    }

    val tripsResponse = response.trips
    // Null when no bookingRequest exists yet; that null is then passed to updateState.
    val updatedRequest = receiver
        .mutableUiState
        .value
        .bookingRequest
        ?.let { request ->
            request.copy(trips = tripsResponse)
        }

    receiver.updateState(receiver.mutableUiState, showLoading = false, bookingRequest = updatedRequest)
}
