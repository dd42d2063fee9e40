package listeners

import app.validation.Validator
import au.com.calvelix.travel.application.presentation.help.feedback.address.FeedbackAddressDetailsActivity

/**
 * Shows and clears the validation error of the suburb field on the feedback address form.
 */
class SecondFieldCallback(private val activity: FeedbackAddressDetailsActivity) : Validator.ErrorListener {
    override fun showError(error: CharSequence) {
        activity.binding.userFirstNameInputLayout.error = error
    }

    override fun clearError() {
        activity.binding.userFirstNameInputLayout.error = null
    }
}
