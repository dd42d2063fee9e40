/*
 * Handles a click for one of two screens, chosen by the property code. Code 0 flips the
 * registration screen's first check box. Any other code saves on the change-password screen, but
 * only when every field in its view state is complete, tracking the save click before the change
 * starts.
 */
package app.actions

import android.view.View
import au.com.calvelix.travel.application.presentation.account.password.ChangePasswordActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.CpcRegistrationPersonalDetailsActivity
import toolbar.BaseActivity

/**
 * Click listener shared by two screens; [property] selects which screen's action runs.
 */
class PasswordToggleClickListener(val target: BaseActivity, val property: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (property) {
            0 -> {
                // The cast throws ClassCastException if the target is not this activity.
                val activity = target as CpcRegistrationPersonalDetailsActivity
                activity.binding.firstCheckBox.let { cb -> cb.isChecked = !cb.isChecked }
            }
            else -> {
                val activity = target as ChangePasswordActivity
                val valid = activity.presenter.viewStateStore.allComplete()
                if (valid) {
                    activity.presenter.analytics.trackSaveClicked()
                    activity.presenter.changePassword()
                }
            }
        }
    }
}
