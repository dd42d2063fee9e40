package listeners

import app.validation.Validator
import au.com.calvelix.travel.application.presentation.help.feedback.address.FeedbackAddressDetailsActivity

/**
 * Shows and clears the validation error of the address field on the feedback address form.
 */
class FirstFieldCallback(private val activity: FeedbackAddressDetailsActivity) : Validator.ErrorListener {
    override fun showError(error: CharSequence) {
        activity.binding.userEmailInputLayout.error = error
    }

    override fun clearError() {
        activity.binding.userEmailInputLayout.error = null
    }
}
