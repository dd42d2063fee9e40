package feedback

import android.widget.CompoundButton
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewFeedbackActivity

/**
 * Checkbox of the delete-case dialog: a checked box means the dialog is not shown again.
 */
class FeedbackDeleteCheckedListener(
    private val activity: ViewFeedbackActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.isActive = !isChecked
    }
}
