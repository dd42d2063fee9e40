/*
 * Fetches one trip's details on the app dispatcher and turns failures into domain exceptions.
 * Every failure is logged first. Cancellation and IllegalStateException are rethrown unchanged;
 * anything else goes to domainExceptionMapper, along with a lambda for HTTP failures.
 */
package app.booking

import app.network.await.HttpException
import app.remote.TripApi
import au.com.lansaria.ondemand.domain.model.trip.details.TripDetailsDTO
import app.coroutines.DispatcherProvider
import errors.DomainErrorMapper
import errors.DomainExceptionMapper
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.withContext
import logging.AppLogger

class GetTripDetailsUseCase @Inject constructor(
    private val domainExceptionMapper: DomainExceptionMapper,
    private val dispatcherProvider: DispatcherProvider,
    private val onDemandPlannerRepository: TripApi
) {
    suspend fun getTripDetails(tripId: String): TripDetailsDTO {
        return try {
            withContext(dispatcherProvider.appDispatcher()) {
                onDemandPlannerRepository.getTripDetails(tripId)
            }
        } catch (error: Throwable) {
            AppLogger.e(error)
            // Rethrowing cancellation as is lets coroutine cancellation keep propagating instead
            // of being mapped into a domain error.
            if (error is CancellationException || error is IllegalStateException) throw error

            throw domainExceptionMapper.map(error) { httpException: HttpException ->
                try {
                    DomainErrorMapper.map(httpException)
                } catch (mappingError: HttpException) {
                    DomainErrorMapper.map(mappingError)
                }
            }
        }
    }
}
