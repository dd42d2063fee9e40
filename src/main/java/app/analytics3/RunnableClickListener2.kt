package app.analytics3

import android.content.DialogInterface

/**
 * Click listener that just runs the provided [Runnable].
 */
class RunnableClickListener2(private val action: Runnable) : DialogInterface.OnClickListener {
    /**
     * The dialog and the button index are ignored, so every click runs the same action.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        action.run()
    }
}
