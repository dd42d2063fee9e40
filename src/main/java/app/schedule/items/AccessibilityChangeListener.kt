package app.schedule.items

import android.view.accessibility.AccessibilityManager

class AccessibilityChangeListener(
  private val owner: TripSummaryPresenter,
) : AccessibilityManager.AccessibilityStateChangeListener {

  /**
   * The AccessibilityManager calls this on every state change, passing the new state as enabled.
   */
  override fun onAccessibilityStateChanged(enabled: Boolean) {
    if (enabled) {
      owner.view.apply {
        showEmpty()
        hideSummary()
      }
    } else {
      owner.view.apply {
        showLoading()
        showMessage(owner.resources.getString(R.string.summary_items_accessibility_enabled_info))
      }
    }
  }
}
