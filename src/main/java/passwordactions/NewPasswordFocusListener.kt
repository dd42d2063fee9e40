package passwordactions

import android.view.View
import au.com.calvelix.travel.application.presentation.account.password.ChangePasswordActivity

/**
 * Focus on the new password field clears its error; leaving the field validates it.
 */
class NewPasswordFocusListener(private val activity: ChangePasswordActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        activity.presenter.newPasswordValidator.onFocusChanged(hasFocus)
    }
}
