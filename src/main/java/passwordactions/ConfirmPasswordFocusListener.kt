package passwordactions

import android.view.View
import au.com.calvelix.travel.application.presentation.account.password.ChangePasswordActivity

/**
 * Focus on the confirmation password field clears its error; leaving the field validates it.
 */
class ConfirmPasswordFocusListener(private val activity: ChangePasswordActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        activity.presenter.passwordRulesValidator.onFocusChanged(hasFocus)
    }
}
