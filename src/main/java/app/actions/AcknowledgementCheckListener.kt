/*
 * Reacts to the acknowledgement check box changing by storing its checked state as the
 * acknowledgement field value on the registration presenter, then showing the password hint
 * according to that state.
 */
package app.actions

import android.widget.CompoundButton
import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.CpcRegistrationPersonalDetailsActivity
import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.PersonalDetailsPresenter

class AcknowledgementCheckListener(val activity: CpcRegistrationPersonalDetailsActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        with(activity.presenter) {
            fields.setFieldValue(PersonalDetailsPresenter.FieldType.ACKNOWLEDGEMENT, isChecked)
            // Receives the same flag just stored, so the hint and the field value stay in step.
            showPasswordHint(isChecked)
        }
    }
}
