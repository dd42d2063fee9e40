/*
 * Wraps a lambda as a dialog dismiss listener, running it on each dismiss.
 */
package app.analytics3

import android.content.DialogInterface

class DismissActionListener(val onDismissAction: () -> Unit) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) = onDismissAction()
}
