/*
 * Turns any validation error into the view's generic submission error; the message text is
 * dropped, and clearing does nothing.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.details

import app.validation.Validator

class FeedbackDialogListener(val presenter: FeedbackDetailsPresenter) : Validator.ErrorListener {
    override fun showError(errorMessage: CharSequence) {
        presenter.mViewSurface.showSubmissionError()
    }

    override fun clearError() {
    }
}
