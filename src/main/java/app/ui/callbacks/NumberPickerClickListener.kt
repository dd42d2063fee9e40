/*
 * Dialog button listener that finds the number picker inside the given content view and passes the
 * picker's current value to the offset callback when the button is clicked.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.widget.FrameLayout
import android.widget.NumberPicker

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.OffsetSelectedLambda

class NumberPickerClickListener(
    private val onNumberSet: OffsetSelectedLambda,
    private val contentView: FrameLayout
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The !! throws if the content view has no view with this picker id.
        val numberPicker: NumberPicker = contentView
            .findViewById<NumberPicker>(R.id.number_picker_snp)!!

        onNumberSet(numberPicker.value)
    }
}
