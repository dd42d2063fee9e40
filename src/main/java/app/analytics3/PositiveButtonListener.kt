/*
 * Wraps a lambda as a dialog click listener, running it on every click.
 */
package app.analytics3

import android.content.DialogInterface

class PositiveButtonListener(val positiveButtonAction: () -> Unit): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = positiveButtonAction.invoke()
}
