/*
 * Routes a click to one of two screens according to a route number fixed at construction. The
 * target passed in must match that route's expected type.
 */
package actions2

import android.view.KeyEvent
import android.view.View
import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.ServiceDetailsSummaryAlertView

class ViewClickHandler(private val target: KeyEvent.Callback?, private val route: Int): View.OnClickListener {

    override fun onClick(view: View?) {
        // Route 0 expects a ServiceDetailsSummaryAlertView and opens service information for its
        // presenter's alerts. Any other value expects a FeedbackContactActivity.
        when (route) {
            0 -> { // ServiceDetailsSummaryAlertView
                (target as ServiceDetailsSummaryAlertView).presenter.let { presenter ->
                    presenter.router.openServiceInformation(presenter.alerts)
                }

            }
            else -> {
                // FeedbackContactActivity
                (target as FeedbackContactActivity).binding.firstTextInput.requestFocus()
                // The smart cast from the line above applies here, and the activity's presenter
                // must already be set.
                target.presenter!!.view.openAddress()
            }
        }

    }

}
