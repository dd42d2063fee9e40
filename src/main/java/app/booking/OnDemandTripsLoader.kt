/*
 * Polls the trip use case into a producer scope until the channel is closed for send, pausing 30
 * seconds after every attempt, whether it succeeded or failed.
 */
package app.booking

import app.ui.events.OnDemandStatus
import au.com.lansaria.ondemand.domain.model.OnDemandTrip
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay

class OnDemandTripsLoader(
  private val useCase: OnDemandTripListUseCase,
  private val statuses: List<String>,
) {
  private val delayMillis = 30_000L
  suspend fun load(scope: ProducerScope<List<OnDemandTrip>?>) {
    while (!scope.isClosedForSend) {
      /*
       * Loads the on demand trips with polling, keeping only known statuses
       */
      try {
        scope.send(useCase.fetchTrips(statuses).filter { it.onDemandStatus in OnDemandStatus.values().map { e -> e.name } })
      } catch (e: Exception) {
        // A failed fetch emits null so collectors can tell an error apart from an empty trip list.
        scope.send(null)
        timber.log.Timber.e(e, "error listing on demand trips")
      } finally {
        delay(delayMillis)
      }
    }
  }
}
