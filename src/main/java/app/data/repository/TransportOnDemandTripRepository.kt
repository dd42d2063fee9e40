package app.data.repository

import app.api.trip.TripApi as TransportOnDemandServiceApi
import app.remote.TripApi
import au.com.lansaria.ondemand.data.remote.model.trip.booking.TripBookingRequest
import au.com.lansaria.ondemand.data.remote.model.trip.booking.TripCancelBookingRequest
import au.com.lansaria.ondemand.data.remote.model.trip.request.TripRequest
import au.com.lansaria.ondemand.domain.model.ListOnDemandTripsResponse
import au.com.lansaria.ondemand.domain.model.trip.booking.BookingCancelResponse
import au.com.lansaria.ondemand.domain.model.trip.booking.BookingResponse
import au.com.lansaria.ondemand.domain.model.trip.details.TripDetailsDTO
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestResponseDTO
import javax.inject.Inject

/**
 * A repository implementing [TripApi]. It forwards [bookings][TripBookingRequest],
 * [requests][TripRequest], cancellations and trip detail lookups to the
 * [TransportOnDemandServiceApi] and maps the responses to domain models.
 *
 * @param transportOnDemandServiceApi The remote API service used to interact with the backend.
 */
internal class TransportOnDemandTripRepository @Inject constructor(
    private val transportOnDemandServiceApi: TransportOnDemandServiceApi,
) : TripApi {

    /**
     * Retrieves the details of a specific trip by its ID.
     *
     * @param tripId The unique identifier of the trip.
     * @return The trip details response mapped to [TripDetailsDTO].
     */
    override suspend fun getTripDetails(tripId: String): TripDetailsDTO =
        transportOnDemandServiceApi.getTripDetails(tripId).mapToDomain()

    /**
     * Fetches the trips for a list of trip IDs.
     *
     * @param tripIds A list of trip IDs.
     * @return [ListOnDemandTripsResponse] as returned by the service.
     */
    override suspend fun listTrips(tripIds: List<String>): ListOnDemandTripsResponse =
       transportOnDemandServiceApi.listTrips(tripIds)

    /**
     * Books a trip.
     *
     * @param request The [TripBookingRequest] object describing the booking.
     * @return The booking response mapped to [BookingResponse].
     */
    override suspend fun bookTrip(request: TripBookingRequest): BookingResponse =
        transportOnDemandServiceApi.createTripBooking(request).mapToDomain()

    /**
     * Requests a new on-demand trip.
     *
     * @param request The [TripRequest] object.
     * @return The request response mapped to [TripRequestResponseDTO].
     */
    override suspend fun requestTrip(request: TripRequest): TripRequestResponseDTO =
        transportOnDemandServiceApi.requestTrip(request).mapToDomain()

    /**
     * Cancels an existing booking.
     *
     * @param request The [TripCancelBookingRequest] object containing the trip ID.
     * @return The cancellation response mapped to [BookingCancelResponse].
     */
    override suspend fun cancelBooking(request: TripCancelBookingRequest): BookingCancelResponse =
        transportOnDemandServiceApi.cancelTripBooking(request.tripId).mapToDomain()
}
