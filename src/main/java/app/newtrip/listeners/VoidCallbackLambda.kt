/*
 * Adapts a view-click handler to a CloseFunction, calling it with no arguments and ignoring the
 * clicked view.
 */
package app.newtrip.listeners

import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.CloseFunction

class VoidCallbackLambda(val callback: CloseFunction): (View) -> Unit {
    override fun invoke(view: View) {
        callback()
    }
}
