/*
 * Focus listener that validates one login field of the registration presenter when its view loses
 * focus, choosing the validator from the LoginField it was built with.
 */
package app.onboarding.handlers

import android.view.View
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationLoginDetailsActivity

class FieldFocusChangeListener(
    val mActivity: RegistrationLoginDetailsActivity,
    val mField: LoginField
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Validate the field once it loses focus
        if (!hasFocus) {
            // An unmapped LoginField gives null here, and the handler returns without validating.
            val validator = mActivity.presenter.run {
                when (mField) {
                    LoginField.PASSWORD -> passwordField
                    LoginField.PASSWORD_CONFIRMATION -> passwordConfirmationField
                    LoginField.USERNAME -> usernameField
                    else -> null
                }
            } ?: return
            // An empty field is not validated when focus leaves it.
            if (!validator.isEmpty) {
                validator.validate()
            }
        }
    }
}
