/*
 * Wraps a presenter as a no-argument callback whose integer variant picks the action run on each
 * call.
 */
package app.ui.callbacks

import au.com.calvelix.travel.application.presentation.cpc.registration.personaldetails.PersonalDetailsPresenter2 as PersonalDetailsPresenter
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsPresenter

import mvp.BasePresenter

/**
 * Runs one of two presenter actions, chosen by [variant].
 */
class ActivityLambda(
    private val presenter: BasePresenter,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        // Variant 0 loads subscription data, and any other value refreshes the personal details
        // view state. A presenter of the wrong type for its variant throws ClassCastException.
        when (variant) {
            0 -> (presenter as GalriNiaSubscriptionSettingsPresenter).loadSubscriptionData()
            else -> (presenter as PersonalDetailsPresenter).updateViewState()
        }
    }
}
