/*
 * Switches the owner's view surface whenever accessibility is turned on or off. When it is on, the
 * empty state shows and the summary is hidden; when it is off, the loading state shows with a
 * message.
 */
package app.schedule.items

import android.view.accessibility.AccessibilityManager
import au.com.calvelix.travel.R

class AccessibilityChangeListener(
  private val owner: TripSummaryPresenter,
) : AccessibilityManager.AccessibilityStateChangeListener {

  override fun onAccessibilityStateChanged(enabled: Boolean) {
    if (enabled) {
      owner.viewSurface.apply {
        showEmpty()
        hideSummary()
      }
    } else {
      owner.viewSurface.apply {
        showLoading()
        // The message text is read from the owner's resources surface each time this branch runs.
        showMessage(owner.resourcesSurface.getString(R.string.summary_items_accessibility_enabled_info))
      }
    }
  }
}
