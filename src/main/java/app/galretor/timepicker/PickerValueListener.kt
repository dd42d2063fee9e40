/*
 * Turns each NumberPicker index change into an item through the selected item's conversion, then
 * forwards it to the callback.
 */
package app.galretor.timepicker

import android.widget.NumberPicker

class PickerValueListener(
    private val onItemChanged: (PickerItem) -> Unit,
    private val selectedItem: PickerItem
) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        onItemChanged.invoke((selectedItem.toPickerItem(newVal)))
    }
}
