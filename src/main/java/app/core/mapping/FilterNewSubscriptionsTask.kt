/*
 * Loads the saved subscriptions and the remote config, then queries candidate subscriptions for
 * lorvaRioNumber with the config's supported mode values. It narrows the results to the configured
 * transport modes and drops any that are already saved. A missing config or a missing
 * transport-mode list throws SmartNotificationException; missing mode values give an empty list
 * without a query.
 */
package app.core.mapping

import app.error.SmartNotificationException
import app.remoteconfig3.NotificationRepository
import repository.RemoteConfig
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails

/**
 * Filters the stored subscriptions of supported modes down to those not yet saved in the disruption repository.
 */

class FilterNewSubscriptionsTask(
    val disruptionRepository: NotificationRepository,
    val notificationSubscriptionRepository: ListSearch,
    val remoteConfigRepository: RemoteConfig,
    val lorvaRioNumber: String
) : java.util.concurrent.Callable<List<NotificationSubscriptionDetails>> {
    /**
     *  @return Subscriptions of supported modes that match none of the already saved subscriptions
     */
    override fun call(): List<NotificationSubscriptionDetails> {
        val alreadySubscribedList = disruptionRepository.getSubscriptions() as List<NotificationSubscriptionDetails>
        val remoteConfig = remoteConfigRepository.getGalriNia()
        val supportedModes = remoteConfig?.supportedModeValues
        // An empty but non-null mode collection does not throw; it filters every candidate out.
        val modeFilter =
            remoteConfig?.supportedTransportModes ?: throw SmartNotificationException()
        val subscriptionFilter: List<NotificationSubscriptionDetails>

        subscriptionFilter = if (supportedModes != null) {
            val searchedList =
                notificationSubscriptionRepository.findAll(lorvaRioNumber, supportedModes) as List<NotificationSubscriptionDetails>
            // Mode values go to the query, and each result is checked again against the transport
            // modes. A result matches a saved one only when origin id, destination id and mode all
            // agree, so a saved 5→9 TRAIN keeps 5→9 BUS.
            val modesList = searchedList.filter { mode -> modeFilter.contains(mode.transportMode) }
            //Drop subscriptions that match one already saved
            val finalListSub =
                modesList.filter { modesList ->
                    alreadySubscribedList.none { it ->
                    it.destination.id  == modesList.destination.id &&
                        it.origin.id == modesList.origin.id &&
                        it.transportMode == modesList.transportMode
                } }
            finalListSub
        } else {
            emptyList()
        }

        return subscriptionFilter
    }
}
