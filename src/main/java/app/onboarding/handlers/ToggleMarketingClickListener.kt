/*
 * Click handler that flips the terms checkbox and passes the new state to the presenter's
 * password-visibility update, marked as a user action.
 */
package app.onboarding.handlers

import android.view.View
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationLoginDetailsActivity

class ToggleMarketingClickListener(
    val mActivity: RegistrationLoginDetailsActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val b = mActivity.binding
        // newState is computed before the write, so the presenter gets exactly the value just set.
        val newState = !b.termsCheckBox.isChecked
        b.termsCheckBox.isChecked = newState
        mActivity.presenter.updatePasswordVisibility(newState, isUserAction = true)
    }
}
