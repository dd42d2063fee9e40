/*
 * Creates a trip booking by sending the converted request to TripApi on the injected dispatcher.
 * Failures follow the cancel flow: they are logged, cancellation and IllegalStateException are
 * rethrown, and all other errors go through DomainExceptionMapper. For HTTP errors it tries to
 * read a booking error body and turn its code into a booking-specific exception, and otherwise
 * falls back to DomainErrorMapper.
 */
package app.booking

import au.com.lansaria.ondemand.domain.model.trip.booking.BookingRequest
import au.com.lansaria.ondemand.domain.model.trip.booking.BookingResponse
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import app.coroutines.DispatcherProvider
import errors.ApiException
import app.booking.errors.BookingErrorCode
import app.booking.errors.BookingErrorResponse
import errors.DomainError
import errors.DomainErrorMapper
import errors.DomainExceptionMapper
import app.booking.exceptions.InvalidTripException as BookingAuthException
import app.booking.exceptions.BookingFailedException
import kotlinx.coroutines.withContext
import logging.Logger
import app.network.await.HttpException as HttpStatusException
import app.remote.TripApi
import java.util.concurrent.CancellationException
import javax.inject.Inject

class BookingService @Inject constructor(
    val domainExceptionMapper: DomainExceptionMapper,
    val dispatcherProvider: DispatcherProvider,
    val onDemandPlannerRepository: TripApi
) {
    suspend fun createBooking(
        bookingRequest: BookingRequest
    ): BookingResponse {

        return try {
            withContext(dispatcherProvider.dispatcher()) {
                onDemandPlannerRepository.bookTrip(
                    bookingRequest.mapToTripBooking()
                )
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            if (e is CancellationException || e is IllegalStateException) {
                throw e
            }
            throw domainExceptionMapper.map(e, ::mapHttpException)
        }
    }

    // Parses the error body for 400, 404 and 500; anything else falls back to the generic mapping.
    private fun mapHttpException(httpException: HttpStatusException): DomainError {
        val result = try {
            // A missing response gives a null code, which lands in the else branch and gets the
            // generic mapping.
            when (httpException.response?.raw()?.code) {
                400,
                404,
                500 -> {
                    try {
                        // An empty or malformed body, an unreadable stream or a null parse result
                        // throws inside this block; the catch below then rethrows the HTTP error,
                        // so parse problems get the generic mapping.
                        val bookingErrorResponse = GsonInstrumentation.fromJson(
                            Gson(),
                            httpException.response?.errorBody()?.string(),
                            BookingErrorResponse::class.java
                        )
                        // Known codes become booking exceptions whose message falls back to an
                        // empty string when missing; any other code becomes an ApiException that
                        // carries the code.
                        when (bookingErrorResponse.code()) {
                            BookingErrorCode.INVALID_TRIP.code -> {
                                BookingAuthException(bookingErrorResponse.message().orEmpty())
                            }

                            BookingErrorCode.BOOKING_FAILED.code -> {
                                BookingFailedException(bookingErrorResponse.message().orEmpty())
                            }

                            else -> {
                                ApiException(bookingErrorResponse.code())
                            }
                        }
                    } catch (e: Exception) {
                        throw httpException
                    }
                }

                else -> {
                    throw httpException
                }
            }
        } catch (e: HttpStatusException) {
            DomainErrorMapper.fromHttpException(e)
        }

        return result
    }
}
