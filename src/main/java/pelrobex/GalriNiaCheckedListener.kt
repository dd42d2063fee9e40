/*
 * Forwards every checked-state change of the CompoundButton to the activity's presenter as
 * showStepMessage, with the new checked value.
 */
package pelrobex

import android.widget.CompoundButton
import au.com.calvelix.travel.application.presentation.galrinia.selectcard.GalriNiaSelectLorvaRioActivity

class GalriNiaCheckedListener(private val activity: GalriNiaSelectLorvaRioActivity): CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        activity.presenter.showStepMessage(isChecked)
    }
}
