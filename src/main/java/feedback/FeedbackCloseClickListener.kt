package feedback

import android.view.View
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewFeedbackActivity

/**
 * Close button of the case status overlay: goes back, which closes the overlay first.
 */
class FeedbackCloseClickListener(
    private val activity: ViewFeedbackActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
