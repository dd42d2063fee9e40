/*
 * Wraps a SaveSubscriptionsAction as a no-argument Kotlin function that simply calls it.
 */
package app.notification.callbacks

import au.com.calvelix.travel.application.presentation.notification.preference.SaveSubscriptionsAction

class InvokeCallbackAction(
    private val saveAction: SaveSubscriptionsAction
) : Function0<Unit> {
    override fun invoke() = saveAction()
}
