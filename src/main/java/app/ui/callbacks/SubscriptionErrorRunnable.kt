/*
 * Rx Action that reports a subscription error: it tracks the error in analytics, announces a
 * generic error message for accessibility, then closes the screen with a null result.
 */
package app.ui.callbacks

import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsPresenter

import io.reactivex.rxjava3.functions.Action

class SubscriptionErrorRunnable(
    private val activity: GalriNiaSubscriptionSettingsPresenter,
) : Action {
    override fun run() {
        activity.apply {
            analyticsComponent.trackSubscriptionError()
            accessibilityComponent.announce(
                resourcesSurface.getString(R.string.generic_error_message)
            )
            viewSurface.closeWithResult(null)
        }
    }
}
