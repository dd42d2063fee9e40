/*
 * Builds a column of custom buttons inside an alert dialog; each addButton call appends one
 * labelled button whose clicks reach its listener with the dialog.
 */
package app.feedback.details

import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

class DialogButtonList(
    val dialog: AlertDialog,

    val container: LinearLayout,
) {

    fun addButton(
        @StringRes textRes: Int,
        listener: (AlertDialog, Button) -> Unit
    ) {
        // Inflated with the container as parent but not attached, so it gets its layout params;
        // addView then appends it, keeping call order.
        val button = dialog.layoutInflater
            .inflate(R.layout.dialog_button, container, false) as Button
        button.setText(textRes)
        button.setOnClickListener(ButtonClickListener(listener, this, button))
        container.addView(button)
    }
}
