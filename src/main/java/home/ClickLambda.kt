/*
 * Adapts a no-argument callback to a View listener, ignoring the view.
 */
package home

import android.view.View

class ClickLambda(
    val onClick: () -> Unit
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        onClick()
    }
}
