package subscriptionlistinjection

import au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist.GalriNiaSubscriptionListActivity

/**
 * Builds the subscription list screen's presenter and sets it on the activity.
 */
interface ActivityInjector {
    fun inject(activity: GalriNiaSubscriptionListActivity)
}
