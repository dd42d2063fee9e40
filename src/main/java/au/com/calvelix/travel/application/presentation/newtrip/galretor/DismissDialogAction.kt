/*
 * Click handler for a bottom sheet: records a "dismiss" notification-prompt analytics event
 * through the activity's presenter, then dismisses the sheet.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor

import app.ui.bottomsheet.ComposeCompatBottomSheet

class DismissDialogAction(private val activity: GalreTorActivity,
                          private val sheet: ComposeCompatBottomSheet) : () -> Unit {
  override fun invoke() {
    activity.presenter.analyticsComponent.trackNotificationPrompt("dismiss")
    sheet.dismissAllowingStateLoss()
  }
}
