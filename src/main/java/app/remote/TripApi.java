/*
 * Asynchronous trip operations in the Kotlin suspend-function form: details, listing, request,
 * booking and cancellation. Each method takes a Continuation and returns an Object. That Object is
 * either the result, or a suspension marker, in which case the result is delivered to the
 * continuation later. The nullable return type reflects this; the delivered result types are all
 * declared non-null.
 */
package app.remote;

import au.com.lansaria.ondemand.data.remote.model.trip.booking.TripBookingRequest;
import au.com.lansaria.ondemand.data.remote.model.trip.booking.TripCancelBookingRequest;
import au.com.lansaria.ondemand.data.remote.model.trip.request.TripRequest;
import au.com.lansaria.ondemand.domain.model.ListOnDemandTripsResponse;
import au.com.lansaria.ondemand.domain.model.trip.booking.BookingCancelResponse;
import au.com.lansaria.ondemand.domain.model.trip.booking.BookingResponse;
import au.com.lansaria.ondemand.domain.model.trip.details.TripDetailsDTO;
import au.com.lansaria.ondemand.domain.model.trip.request.TripRequestResponseDTO;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TripApi {

    @Nullable
    Object getTripDetails(@NotNull final String id, @NotNull final Continuation<? super @NotNull TripDetailsDTO> continuation);

    @Nullable
    Object listTrips(@NotNull final List<String> queryMap, @NotNull final Continuation<? super @NotNull ListOnDemandTripsResponse> continuation);

    @Nullable
    Object bookTrip(@NotNull final TripBookingRequest body, @NotNull final Continuation<? super @NotNull BookingResponse> continuation);

    /**
     * Requesting a trip is a separate call from booking one, and has its own request and response
     * types.
     */
    @Nullable
    Object requestTrip(@NotNull final TripRequest body, @NotNull final Continuation<? super @NotNull TripRequestResponseDTO> continuation);

    @Nullable
    Object cancelBooking(@NotNull final TripCancelBookingRequest body, @NotNull final Continuation<? super @NotNull BookingCancelResponse> continuation);

}
