/*
 * Converts a trip request with mapToTripRequest and submits it through the owner's trip API,
 * returning the response. Any Exception from either the conversion or the call is replaced by a
 * ServerErrorException with a fixed message.
 */
package app.booking

import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestDTO
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestResponseDTO
import errors.ServiceException as ServerErrorException

internal class SubmitTripRequest(
    private val owner: OnDemandTripService,
    private val tripRequest: TripRequestDTO
) {

    suspend operator fun invoke(): TripRequestResponseDTO {
        return try {
            owner.onDemandPlannerRepository.requestTrip(
                tripRequest.mapToTripRequest()
            )
        } catch (error: Exception) {
            throw ServerErrorException("Internal Server Error")
        }
    }
}
