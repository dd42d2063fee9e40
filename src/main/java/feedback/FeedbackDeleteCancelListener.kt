package feedback

import android.content.DialogInterface
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewFeedbackActivity

/**
 * Cancelling the delete-case dialog stores the flag and deletes the case, as confirming does.
 */
class FeedbackDeleteCancelListener(
    private val activity: ViewFeedbackActivity
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        FeedbackDeleteClickListener.deleteCase(activity)
    }
}
