package app.booking

import app.coroutines.DispatcherProvider
import errors.DomainExceptionMapper
import app.domain.error.mapHttpException
import app.remote.TripApi
import au.com.lansaria.ondemand.domain.model.OnDemandTrip
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.withContext

class OnDemandTripListUseCase @Inject constructor(
  private val domainExceptionMapper: DomainExceptionMapper,
  internal val dispatcherProvider: DispatcherProvider,
  internal val onDemandPlannerRepository: TripApi,
) {

  /**
   * Loads user all trips that fall within the provided [statuses].
   */
  suspend fun fetchTrips(statuses: List<String>): List<OnDemandTrip> =
    try {
      withContext(dispatcherProvider.dispatcher()) {
        ListTripBookings(this@OnDemandTripListUseCase, statuses)()
      }
    } catch (throwable: Throwable) {
      // Every failure is logged before it is rethrown or mapped.
      timber.log.Timber.e(throwable)
      // Cancellation and IllegalStateException are rethrown unchanged; any other failure goes
      // through the domain mapper, with retrofit2.HttpException errors mapped by mapHttpException.
      throw throwable.takeIf { it is CancellationException || it is IllegalStateException }
        ?: domainExceptionMapper.map(throwable) { httpException: retrofit2.HttpException -> mapHttpException(httpException) }
    }
}
