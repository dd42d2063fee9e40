/*
 * Wraps a lambda as a dialog click listener, running it on every click.
 */
package app.analytics3

import android.content.DialogInterface

class NegativeButtonListener(val negativeButtonAction: () -> Unit): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = negativeButtonAction.invoke()
}
