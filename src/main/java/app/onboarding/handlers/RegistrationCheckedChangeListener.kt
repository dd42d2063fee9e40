/*
 * Checkbox listener on the registration screen that pushes the checked state into the presenter's
 * terms field and requirement message. When the box is checked, it also restyles the first row and
 * hides the footer text.
 */
package app.onboarding.handlers

import android.view.View
import android.widget.CompoundButton
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationLoginDetailsActivity

class RegistrationCheckedChangeListener(
    val mActivity: RegistrationLoginDetailsActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Unchecking leaves the row background and footer text as they are, so only checking
        // resets them.
        if (isChecked) {
            val b = mActivity.binding
            b.firstRow.setBackgroundResource(R.drawable.background_dashed_border_light_grey_2dp_bottom)
            b.footerText.visibility = View.GONE
        }
        val presenter = mActivity.presenter
        // termsField is nullable; when it is unset, only the requirement message is updated.
        presenter.termsField?.setValue(isChecked)
        presenter.showRequirementMessage(isChecked)
        mActivity.presenter.showRequirementMessage(isChecked)
    }
}
