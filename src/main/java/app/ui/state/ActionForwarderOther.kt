/*
 * Wraps a ReloadTimeFunction as a plain no-argument function, running it on each invoke.
 */
package app.ui.state

import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.ReloadTimeFunction

class ActionForwarderOther(
    val action: ReloadTimeFunction
) : () -> Unit {

    override fun invoke() {
        this.action()
    }
}
