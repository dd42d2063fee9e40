/*
 * Cancels a trip booking by sending the converted request to TripApi on the dispatcher from
 * DispatcherProvider. Each failure is logged first. Coroutine cancellation and
 * IllegalStateException are rethrown unchanged, and every other error is rethrown as whatever
 * DomainExceptionMapper builds, with HTTP errors turned into a DomainError by DomainErrorMapper.
 */
package app.booking

import au.com.lansaria.ondemand.domain.model.trip.booking.BookingCancelRequest
import au.com.lansaria.ondemand.domain.model.trip.booking.BookingCancelResponse
import app.coroutines.DispatcherProvider
import errors.DomainError
import errors.DomainErrorMapper
import errors.DomainExceptionMapper
import kotlinx.coroutines.withContext
import logging.Logger
import app.network.await.HttpException as HttpStatusException
import app.remote.TripApi
import java.util.concurrent.CancellationException
import javax.inject.Inject

class BookingCancelUseCase @Inject constructor(
    val domainExceptionMapper: DomainExceptionMapper,
    val dispatcherProvider: DispatcherProvider,
    val onDemandPlannerRepository: TripApi
) {
    suspend fun cancelBooking(
        bookingCancelRequest: BookingCancelRequest
    ): BookingCancelResponse {

        return try {
            withContext(dispatcherProvider.dispatcher()) {
                onDemandPlannerRepository.cancelBooking(
                    bookingCancelRequest.mapToTripBookingCancelRequest()
                )
            }
        } catch (e: Throwable) {
            Logger.instance.error(e)
            // These pass through as-is so that cancellation keeps propagating and state errors are
            // not recast as domain errors.
            if (e is CancellationException || e is IllegalStateException) {
                throw e
            }
            throw domainExceptionMapper.map(e, ::mapHttpException)
        }
    }

    private fun mapHttpException(httpException: HttpStatusException): DomainError {
        return try {
            DomainErrorMapper.fromHttpException(httpException)
        } catch (e: HttpStatusException) {
            // If the mapper throws an HttpException, that exception is mapped in its place; a
            // throw from this second call is not caught.
            DomainErrorMapper.fromHttpException(e)
        }
    }
}
