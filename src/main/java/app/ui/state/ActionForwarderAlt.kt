/*
 * Adapts a StateUpdateAction to a no-argument function type; each invoke calls the action once.
 */
package app.ui.state

import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.StateUpdateAction

class ActionForwarderAlt(val action: StateUpdateAction) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
