/*
 * Adapts a view-click handler to a LocationClickFunction: each click calls it with true, whatever
 * view was clicked.
 */
package app.newtrip.listeners

import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.LocationClickFunction

class BooleanTrueCallbackLambda(val callback: LocationClickFunction): (View) -> Unit {
    override fun invoke(view: View) {
        callback(true)
    }
}
