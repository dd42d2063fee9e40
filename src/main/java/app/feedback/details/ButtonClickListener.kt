/*
 * Bridges a plain view click to a dialog-aware callback, handing the listener the owning list's
 * dialog and the clicked button.
 */
package app.feedback.details

import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog

class ButtonClickListener(
    private val listener: (AlertDialog, Button) -> Unit,
    private val owner: DialogButtonList,
    private val button: Button,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        listener(owner.dialog, button)
    }
}
