/*
 * Passes one subscription to the repository's updateSubscription and returns whatever that call
 * returns as the Callable's result.
 */
package app.core.mapping

import app.remoteconfig3.NotificationRepository
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails

class SaveSubscriptionTask(
    val disruptionRepository: NotificationRepository,
    val details: NotificationSubscriptionDetails
) : java.util.concurrent.Callable<Any?> {
    override fun call(): Any? =
        disruptionRepository.updateSubscription(details)
}
