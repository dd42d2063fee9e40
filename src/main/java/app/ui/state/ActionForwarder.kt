/*
 * Wraps a StateUpdateAction as a plain no-argument function, running it on each invoke.
 */
package app.ui.state

import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.StateUpdateAction

class ActionForwarder(
    val action: StateUpdateAction
) : () -> Unit {

    override fun invoke() {
        this.action()
    }
}
