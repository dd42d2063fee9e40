package app.onboarding.handlers

import android.view.View
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationLoginDetailsActivity

class FieldFocusChangeListener(
    val mActivity: RegistrationLoginDetailsActivity,
    val mField: AccountViewModel
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Validate the field once it loses focus
        if (!hasFocus) {
            val validator = mActivity.presenter.run {
                when (mField) {
                    AccountViewModel.PASSWORD -> passwordField
                    AccountViewModel.PASSWORD_CONFIRMATION -> passwordConfirmationField
                    AccountViewModel.USERNAME -> usernameField
                    else -> null
                }
            } ?: return
            // Empty fields are skipped, so passing through a blank field triggers no validation.
            if (!validator.isEmpty) {
                validator.validate()
            }
        }
    }
}
