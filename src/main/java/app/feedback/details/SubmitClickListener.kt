/*
 * Handles the submit button. It clears focus and hides the keyboard, then reads the presenter's
 * form state. When every field is valid it starts submission and shows progress. Otherwise an
 * oversized attachment gets its own title and message. Any other invalid field is either focused
 * or, with accessibility on, announced as a spoken error chosen by the journey's mode.
 */
package app.feedback.details

import android.view.View
import app.ui.KeyboardUtils
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.ServiceTypeResources
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity

class SubmitClickListener(
    private val activity: FeedbackDetailsActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // clear focus and hide the keyboard before validating
        activity.currentFocus?.clearFocus()
        KeyboardUtils.hideKeyboard(activity)
        // Throws when the presenter has no journey, so no validation happens without one.
        val transaction = activity.presenter.journey ?: throw IllegalStateException()

        val formState = activity.presenter.formState
        val allCompleted = formState.allValid()
        val feedbackView = activity
        if (allCompleted) {
            activity.presenter.journey?.let {
                activity.presenter.feedbackSubmissionHelper.startSubmission()
            }
            feedbackView.showProgress()
        } else {
            // check and display file attachment size error
            activity.presenter.fileAttachment?.let {
                // The size error shows only when the attachment is the first invalid field; return
                // then skips the focus and announcement steps below.
                if (formState.firstInvalidId == it.errorResId) {
                    val title = activity.presenter.resourcesSurface.getString(R.string.file_too_large)
                    // The two strings are joined with no separator between them.
                    val body = activity.presenter.resourcesSurface.getString(R.string.file_large_no_attach) +
                            activity.presenter.resourcesSurface.getString(R.string.max_size)
                    feedbackView.showMessage(body)
                    feedbackView.showErrorMessage(title)
                    return
                }
            }
            val accessibility = activity.presenter.mAccessibilityComponent
            // Without accessibility, focus moves to the first invalid field; with it, an
            // announcement replaces the focus change.
            if (!accessibility.isEnabled()) {
                feedbackView.focusView(formState.firstInvalidId)
            } else {
                // Modes listed in SERVICE_TYPES get the trip id error text; any other mode gets
                // the generic failure text.
                val text = if (ServiceTypeResources.SERVICE_TYPES.contains(transaction.mode)) {
                    activity.presenter.resourcesSurface.getString(R.string.trip_id_error)
                } else {
                    activity.presenter.resourcesSurface.getString(R.string.feedback_created_failed)
                }
                accessibility.announce(text)
            }
        }
    }

}
