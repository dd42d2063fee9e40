/*
 * Declares the Retrofit endpoints for on-demand trips: requesting a trip, booking it, cancelling
 * or inspecting a booking, and listing bookings by status. Each method is a suspend function, so
 * callers run it from a coroutine, and Retrofit builds the HTTP request from the annotations.
 */
package app.api.trip

import retrofit2.http.PATCH
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import au.com.lansaria.ondemand.data.remote.model.trip.booking.TripBookingRequest
import au.com.lansaria.ondemand.data.remote.model.trip.booking.TripBookingResponse
import au.com.lansaria.ondemand.data.remote.model.trip.booking.TripCancelBookingResponse
import au.com.lansaria.ondemand.data.remote.model.trip.details.TripDetailsResponse
import au.com.lansaria.ondemand.data.remote.model.trip.request.TripRequest
import au.com.lansaria.ondemand.data.remote.model.trip.request.TripRequestResponse
import au.com.lansaria.ondemand.domain.model.ListOnDemandTripsResponse

interface TripApi {

    @POST("api/mobile-ota/v1/odtc/trip-request")
    suspend fun requestTrip(@Body tripRequest: TripRequest): TripRequestResponse

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL. The details call below does the same.
     */
    @PATCH("/api/mobile-ota/v1/odtc/trip-booking/{tripId}/cancel")
    suspend fun cancelTripBooking(@Path("tripId") tripId: String): TripCancelBookingResponse

    @POST("api/mobile-ota/v1/odtc/trip-booking")
    suspend fun createTripBooking(@Body bookingRequest: TripBookingRequest): TripBookingResponse

    @GET("/api/mobile-ota/v1/odtc/trip-booking/{tripId}/details")
    suspend fun getTripDetails(@Path("tripId") tripId: String): TripDetailsResponse

    /**
     * Retrofit adds one onDemandStatus query parameter for each list element, so an empty list
     * sends none.
     */
    @GET("api/mobile-ota/v1/odtc/trip-bookings")
    suspend fun listTrips(
        @Query("onDemandStatus") onDemandStatusKey: List<String>
    ): ListOnDemandTripsResponse
}
