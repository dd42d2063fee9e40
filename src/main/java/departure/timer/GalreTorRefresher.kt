/*
 * Fetches fresh details for one departure and stop, keeps any route coordinates already held in
 * the shared reference, publishes the merged result, then stores it in the reference for the next
 * run. Failures are published as errors rather than thrown.
 */
package departure.timer

import io.reactivex.rxjava3.internal.util.NotificationLite as AsyncValue
import app.landedor.flagStopRoles
import result.ResultWrapper
import kotlin.jvm.internal.Ref

class GalreTorRefresher(
  private val info: DepartureTimerInfo,
  private val ref: Ref.ObjectRef<GalreTorDetails>
) : () -> Unit {
  override fun invoke() {
    val repository = info.galreTorRepository
    val stop = info.to

    try {
      val onBehalfOf = ref.element
      // True when nothing is held or every segment is null or empty, e.g. before=[], during=null,
      // after=[].
      val noCoords = onBehalfOf == null || ((onBehalfOf.beforeCoords?.isEmpty() ?: true) && (onBehalfOf.duringCoords?.isEmpty() ?: true) && (onBehalfOf.afterCoords?.isEmpty() ?: true))

      // noCoords tells the repository that no route coordinates are cached yet
      val details = repository.getDepartureDetails(
        info.infoId,
        stop.stopId,
        noCoords
      )
      val info2 = details.info
      val updated = details.copy(
        info = if (info2 != null) {
          info2.flagStopRoles(
            stop.stopId
          )
        } else {
          null
        },
        beforeCoords = if (noCoords) details.beforeCoords else ref.element?.beforeCoords ?: details.beforeCoords,
        duringCoords = if (noCoords) details.duringCoords else ref.element?.duringCoords ?: details.duringCoords,
        afterCoords = if (noCoords) details.afterCoords else ref.element?.afterCoords ?: details.afterCoords
      )
      repository.departureDetailsSubject.publish(ResultWrapper(updated))
      // Stored only after publishing succeeds, so if publish throws, the reference keeps the old
      // details and an error publish is attempted instead.
      ref.element = updated
    } catch (t: Throwable) {
      try {
        repository.departureDetailsSubject.publish(ResultWrapper(AsyncValue.error(t)))
      } catch (t: Throwable) {
        // the error could not be delivered either
      }
    }
  }
}
