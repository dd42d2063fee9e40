package listeners

import app.validation.Validator
import au.com.calvelix.travel.application.presentation.help.feedback.address.FeedbackAddressDetailsActivity

/**
 * Shows and clears the validation error of the state spinner on the feedback address form.
 */
class FourthFieldCallback(private val activity: FeedbackAddressDetailsActivity) : Validator.ErrorListener {
    override fun showError(error: CharSequence) {
        activity.binding.userSpinnerInputLayout.setPrompt(error)
    }

    override fun clearError() {
        activity.binding.userSpinnerInputLayout.setPrompt("")
    }
}
