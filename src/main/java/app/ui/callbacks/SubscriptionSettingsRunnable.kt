/*
 * Rx Action run against a subscription settings presenter: it logs the analytics event that
 * matches the config's flow, then closes the view with the presenter's current subscription.
 */
package app.ui.callbacks

import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsConfig
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsConfig.AnalyticFlow
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsPresenter

import io.reactivex.rxjava3.functions.Action

/**
 * Holds a [GalriNiaSubscriptionSettingsPresenter] (used by [run]).
 */
class SubscriptionSettingsRunnable(
    private val target: Any
) : Action {
    override fun run() {
        (target as GalriNiaSubscriptionSettingsPresenter).apply {
            val settingsConfig: GalriNiaSubscriptionSettingsConfig? = config

            // A null config, or any flow other than ADD and UPDATE, skips analytics, but the view
            // still closes below.
            when (settingsConfig?.analyticFlow) {
                // Here settingsConfig is non-null, because a null config cannot equal ADD.
                AnalyticFlow.ADD ->
                    analyticsComponent.trackEnabledFromSettings(settingsConfig.subscription.transportMode.analyticsTag)

                AnalyticFlow.UPDATE ->
                    analyticsComponent.logPreferencesSmartUpdated()

                else -> Unit
            }

            viewSurface.closeWithResult(currentSubscription)
        }
    }
}
