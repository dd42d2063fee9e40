/*
 * Adapts a no-argument callback into a View click handler that ignores the view.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.results.banner

import android.view.View

class CallbackClick(private val callback: () -> Unit) : (View) -> Unit {
    override fun invoke(p1: View) {
        callback()
    }
}
