/*
 * A posted runnable whose kind chooses the action.
 */
package app.savetrip.button

import au.com.calvelix.travel.application.presentation.newtrip.savetrip.SaveTripPresenter
import toggle.ToggleHost

/**
 * Runnable whose [kind] selects how [target] is handled.
 */
class ActionRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
  override fun run() {
    when (kind) {
      // Kind 0 needs a SaveTripPresenter and sends the clicked action with both flags false.
      0 -> {
        val presenter = target as SaveTripPresenter
        presenter.postClickedAction.invoke(false, false)
      }
      else -> {
        // Any other kind needs a ToggleHost; a target of the wrong type throws on the cast.
        val host = target as ToggleHost
        val controls = host.controls
        val enabled = host.enabled
        // Both controls get the same enabled value, read once above.
        controls.first.setEnabled(enabled)
        controls.second.setEnabled(enabled)
      }
    }
  }
}
