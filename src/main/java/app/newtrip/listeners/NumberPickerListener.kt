/*
 * Reacts to number picker changes by announcing the newly shown label for accessibility and
 * enabling the owner's second button.
 */
package app.newtrip.listeners

import android.widget.NumberPicker
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingTimePicker

class NumberPickerListener(private val numberPicker: NumberPicker, private val owner: DepartingTimePicker) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // Reads the value from the stored picker rather than the callback arguments and uses it as
        // an index into displayedValues, so that array must be non-null and hold an entry at that
        // index.
        numberPicker.announceForAccessibility((numberPicker.displayedValues.get(numberPicker.value)))
        owner.binding.secondButton
            .isEnabled = true
    }
}
