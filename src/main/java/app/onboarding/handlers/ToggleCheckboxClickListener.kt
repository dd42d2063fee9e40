/*
 * Click handler that flips the registration notify checkbox and then syncs the presenter's terms
 * field and requirement message.
 */
package app.onboarding.handlers

import android.view.View
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationLoginDetailsActivity

class ToggleCheckboxClickListener(
    val mActivity: RegistrationLoginDetailsActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        with(mActivity.binding) {
            notifyCheckBox.isChecked = !notifyCheckBox.isChecked
            val presenter = mActivity.presenter
            // The state is read back after the flip, so the presenter receives the new value.
            val checked = notifyCheckBox.isChecked
            presenter.termsField?.setValue(checked)
            presenter.showRequirementMessage(checked)
        }
    }
}
