/*
 * Click handler that flips the opt-in checkbox and passes the new state to the presenter's
 * PIN-visibility update, marked as a user action.
 */
package app.onboarding.handlers

import android.view.View
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationLoginDetailsActivity

class TogglePrivacyClickListener(
    val mActivity: RegistrationLoginDetailsActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val b = mActivity.binding
        // The toggle is relative to the current state, so two clicks return the box to where it
        // started.
        val newState = !b.optInCheckBox.isChecked
        b.optInCheckBox.isChecked = newState
        mActivity.presenter.updatePinVisibility(newState, isUserAction = true)
    }
}
