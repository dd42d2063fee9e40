/*
 * Adapts a no-argument handler into a click callback that ignores the clicked view.
 */
package au.com.calvelix.travel.application.presentation.galrinia.entrybanner

import android.view.View

class ClickHandlerWrapper(private val clickHandler: () -> Unit) : Function1<View, Unit> {
    override fun invoke(view: View) {
        clickHandler.invoke()
    }
}
