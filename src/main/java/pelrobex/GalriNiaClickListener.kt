/*
 * Click handler that flips the activity's optionCheckBox, which in turn fires any
 * OnCheckedChangeListener set on that box.
 */
package pelrobex

import android.view.View
import au.com.calvelix.travel.application.presentation.galrinia.selectcard.GalriNiaSelectLorvaRioActivity

class GalriNiaClickListener(private val activity: GalriNiaSelectLorvaRioActivity): View.OnClickListener {

    override fun onClick(button: View) {
        with(activity.binding.optionCheckBox) {
            isChecked = !isChecked
        }
    }
}
