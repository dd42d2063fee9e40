package app.galretor.refresh

import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.GalreTorResultsRefreshPresenter

/**
 * The target must match the kind, or the cast throws ClassCastException. Kind 0 refreshes the
 * presenter's current view.
 */
class DispatchRunnable(
  val target: Any,
  val kind: Int
) : java.lang.Runnable {
  override fun run() {
    when (kind) {
      0 -> {
        val presenter = target as GalreTorResultsRefreshPresenter
        presenter.currentView().refresh()
      }
    }
  }
}
