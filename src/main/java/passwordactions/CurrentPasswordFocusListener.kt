package passwordactions

import android.view.View
import au.com.calvelix.travel.application.presentation.account.password.ChangePasswordActivity

/**
 * Focus on the current password field clears its error; leaving the field validates it.
 */
class CurrentPasswordFocusListener(private val activity: ChangePasswordActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        activity.presenter.currentPasswordValidator.onFocusChanged(hasFocus)
    }
}
