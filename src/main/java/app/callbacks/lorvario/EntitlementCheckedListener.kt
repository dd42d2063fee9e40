/*
 * Reacts to the confirmation checkbox changing. Ticking it restores the normal field background
 * and hides the error text, and the new state is then sent to the presenter.
 */
package app.callbacks.lorvario

import android.view.View
import android.widget.CompoundButton
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.home.lorvario.add.EntitlementDetailsActivity

class EntitlementCheckedListener(private val activity: EntitlementDetailsActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        activity.run {
            // Unticking leaves any error styling in place; only a ticked box clears it.
            if (isChecked) {
                binding.confirmCheckBoxHolder.setBackgroundResource(R.drawable.background_input_field_holder)
                binding.confirmCheckBoxError.setVisibility(View.GONE)
            }

            with(presenter) {
                // errorTarget is optional; when it is null, only the hint updates.
                errorTarget?.setValue(isChecked)
                showHint(isChecked)
            }

            presenter.showHint(isChecked)
        }
    }

}
