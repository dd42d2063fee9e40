/*
 * Adapts a no-argument callback to a View listener, ignoring the view.
 */
package home

import android.view.View

class ViewClickListenerLambda(
    val callback: () -> Unit
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        callback()
    }
}
