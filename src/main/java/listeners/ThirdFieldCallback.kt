package listeners

import app.validation.Validator
import au.com.calvelix.travel.application.presentation.help.feedback.address.FeedbackAddressDetailsActivity

/**
 * Shows and clears the validation error of the postcode field on the feedback address form.
 */
class ThirdFieldCallback(private val activity: FeedbackAddressDetailsActivity) : Validator.ErrorListener {
    override fun showError(error: CharSequence) {
        activity.binding.userLastNameInputLayout.error = error
    }

    override fun clearError() {
        activity.binding.userLastNameInputLayout.error = null
    }
}
