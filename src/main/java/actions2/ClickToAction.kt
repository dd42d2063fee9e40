/*
 * Adapts a no-argument action into a view click callback that ignores the view.
 */
package actions2

import android.view.View

class ClickToAction(
    private val action: () -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        action()
    }

}
