/*
 * Reacts to focus changes on a password field by copying the current and new password text into
 * the presenter's rules validator. It then reports the focus change to the validator and may show
 * or hide the current-password helper. When the field gains focus, it validates only if the
 * validator is not empty and both texts have the same length. When the field loses focus, it
 * always validates.
 */
package app.password.focus

import android.view.View
import au.com.calvelix.travel.application.presentation.account.password.ChangePasswordActivity

class ChangePasswordFocusListener(
    private val activity: ChangePasswordActivity
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val value: String = activity.binding.etValue.text.toString()
        val newPasswordText = activity.binding.etNewPassword.text.toString()

        val presenter = activity.presenter
        val passwordRulesValidator = presenter.passwordRulesValidator
        passwordRulesValidator.value = value
        passwordRulesValidator.newPassword = newPasswordText
        passwordRulesValidator.onFocusChanged(hasFocus)

        val checkPassword: Boolean
        if (hasFocus) {
            checkPassword =
                !passwordRulesValidator.isEmpty && value.length == newPasswordText.length
        } else {
            checkPassword = true
        }

        if (checkPassword) {
            if (passwordRulesValidator.validate()) {
                presenter.view.showCurrentPasswordHelper()
            } else {
                presenter.view.hideCurrentPasswordHelper()
            }
        }

        // Runs whether or not validation ran, so the submit button is refreshed on every focus
        // change.
        activity.updateSubmitButton()
    }
}
