/*
 * Handles the personal details submit click by first hiding the keyboard and clearing focus. When
 * every field is complete it advances and stores the entered details in the presenter's state;
 * otherwise it points the user at what is missing.
 */
package app.onboarding.handlers

import android.view.View
import app.registration2.RegistrationUserDetails
import app.ui.KeyboardUtils
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationPersonalDetailsActivity

class PersonalDetailsSubmitClickListener(
    val activity: RegistrationPersonalDetailsActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        KeyboardUtils.hideKeyboard(activity)
        val currentFocus = activity.currentFocus
        if (currentFocus != null) {
            currentFocus.clearFocus()
        }
        val presenter = activity.requirePresenter()
        val fieldList = presenter.fieldList
        if (fieldList.allComplete()) {
            presenter.analytics.trackPersonalDetailsSubmitted()
            presenter.view.proceedToNextStep()
            // state.userDetails is assigned only after proceedToNextStep has returned. Each of the
            // twelve fields falls back to an empty string when null, and the argument order must
            // match RegistrationUserDetails' constructor parameters.
            val state = presenter.state
            val registrationUserDetails = RegistrationUserDetails(
                presenter.firstName?.value ?: "",
                presenter.lastName?.value ?: "",
                presenter.firstAddress?.value ?: "",
                presenter.secondAddress?.value ?: "",
                presenter.city?.value ?: "",
                presenter.postcode?.value ?: "",
                presenter.addressState?.value ?: "",
                presenter.country?.value ?: "",
                presenter.email?.value ?: "",
                presenter.mobileNumber?.value ?: "",
                presenter.phoneNumber?.value ?: "",
                presenter.dateOfBirth?.value ?: ""
            )
            state.userDetails = registrationUserDetails
        } else {
            val accessibility = presenter.accessibility
            // Without accessibility services, focus moves to the field whose id getFirstInvalidId
            // returns. With them enabled, a fixed string resource is announced instead and no
            // field is focused.
            if (!accessibility.isEnabled()) {
                val firstInvalidId = fieldList.getFirstInvalidId()
                presenter.view.focusField(firstInvalidId)
            } else {
                val resources = presenter.resources
                val string = resources.getString(R.string.personal_details_submit_click_class_name)
                accessibility.announce(string)
            }
        }
    }
}
