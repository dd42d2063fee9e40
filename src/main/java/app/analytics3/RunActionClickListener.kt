/*
 * Wraps a Runnable as a dialog click listener, running it on every click.
 */
package app.analytics3

import android.content.DialogInterface

class RunActionClickListener(val action: Runnable): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        action.run()
    }
}
