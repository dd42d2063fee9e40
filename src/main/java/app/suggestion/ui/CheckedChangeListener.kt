/*
 * Enables a suggested trip's edit button while its switch is checked, and passes each new checked
 * state to a callback supplied at bind time.
 */
package app.suggestion.ui

import android.widget.CompoundButton
import app.suggestion.ui.SmartNotificationAdapter.SmartNotificationViewHolder.SuggestedTripViewHolder

class CheckedChangeListener(
    val holder: SuggestedTripViewHolder,
    val checkedCallback: (Boolean) -> Unit
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        holder.edit.isEnabled = isChecked
        checkedCallback(isChecked)
    }
}
