/*
 * Handles a click for one of two screens, chosen by the property code. Code 0 records the toggle
 * in analytics and then updates the registration screen's view, header and spoken accessibility
 * message according to whether the password field is currently masked. It then moves the cursor to
 * the end of the password text. Any other code records that the main screen's startup dialog was
 * closed and then hides that dialog.
 */
package app.actions

import android.text.method.PasswordTransformationMethod
import android.view.View
import au.com.calvelix.travel.application.presentation.MainActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.CpcRegistrationPersonalDetailsActivity
import toolbar.BaseActivity

/**
 * Click listener shared by two screens; [property] selects which screen's action runs.
 */
class MultiActionClickListener(val target: BaseActivity, val property: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (property) {
            0 -> {
                // The cast throws ClassCastException if property 0 is paired with any other
                // activity.
                val activity = target as CpcRegistrationPersonalDetailsActivity
                val passwordInput = activity.binding.cpcRegistrationPersonalDetailsEditPassword
                val presenter = activity.presenter
                // A PasswordTransformationMethod on the field means its text is masked; this flag
                // picks the branch below.
                val isPasswordHidden = passwordInput.transformationMethod is PasswordTransformationMethod
                presenter.analytics.trackPasswordVisibilityToggled()
                val presenterView = presenter.view
                val resources = presenter.resources
                val accessibility = presenter.accessibility
                if (isPasswordHidden) {
                    presenterView.clearForm()
                    presenterView.setHeader(R.string.multi_action_click_header, R.drawable.multi_action_click_header)
                    accessibility.announce(resources.getString(R.string.multi_action_click_on_click))
                } else {
                    presenterView.resetView()
                    presenterView.setHeader(R.string.multi_action_click_header_2, R.drawable.multi_action_click_header_2)
                    accessibility.announce(resources.getString(R.string.multi_action_click_on_click_2))
                }
                passwordInput.let {
                    // Only runs when the field has text; a selection at the text length, e.g. 8
                    // for an eight-character entry, puts the cursor after the last character.
                    it.text?.let { text -> it.setSelection(text.toString().length) }
                }
            }
            else -> {
                // Reached for every property value other than 0; the cast throws if the target is
                // not the main activity.
                val activity = target as MainActivity
                activity.injectedComponent.trackStartupDialogClosed()
                activity.presenter.view.hideStartupDialog()
            }
        }
    }
}
