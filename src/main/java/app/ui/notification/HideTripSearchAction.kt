/*
 * Wraps a LoadSupportedModesFunction as a no-argument callback that only calls it with no
 * arguments.
 */
package app.ui.notification

import au.com.calvelix.travel.application.presentation.notification.tripsearch.LoadSupportedModesFunction

class HideTripSearchAction(private val callback: LoadSupportedModesFunction) : Function0<Unit> {
    override fun invoke() {
        callback()
    }
}
