package departure.timer

import app.async.AsyncValue
import app.landedor.flagStopRoles
import app.wrapper.ResultWrapper
import kotlin.jvm.internal.Ref

class GalreTorRefresher(
  private val info: DepartureTimerInfo,
  private val ref: Ref.ObjectRef<GalreTorDetails>
) : () -> Unit {
  override fun invoke() {
    val repository = info.repository
    val stop = info.stop

    try {
      val onBehalfOf = ref.element
      // True when there are no previous details or all three segments are null or empty.
      val noCoords = onBehalfOf == null || ((onBehalfOf.beforeCoords?.isEmpty() ?: true) && (onBehalfOf.duringCoords?.isEmpty() ?: true) && (onBehalfOf.afterCoords?.isEmpty() ?: true))

      // noCoords tells the repository that no route coordinates are cached yet
      val details = repository.fetchDetails(
        info.infoId,
        stop.stopId,
        noCoords
      )
      val info2 = details.info
      val updated = details.copy(
        info = if (info2 != null) {
          flagStopRoles(
            info2,
            stop.stopId
          )
        } else {
          null
        },
        beforeCoords = ref.element?.beforeCoords ?: details.beforeCoords,
        duringCoords = ref.element?.duringCoords ?: details.duringCoords,
        afterCoords = ref.element?.afterCoords ?: details.afterCoords
      )
      // Posted before ref is updated, so a failing post leaves the old details in ref and reports
      // an error instead.
      repository.detailsUpdates().post(ResultWrapper(updated))
      ref.element = updated
    } catch (t: Throwable) {
      // Nested so a failure while posting the error cannot escape invoke.
      try {
        repository.detailsUpdates().post(ResultWrapper(AsyncValue.error(t)))
      } catch (t: Throwable) {
        // the error could not be delivered either
      }
    }
  }
}
