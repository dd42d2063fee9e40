/*
 * Empties the subscriptions held by the use case's disruption repository.
 */
package app.core.mapping

import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase

class ClearNotificationsTask(
    val subscriptionService: NotificationsUseCase
) : java.util.concurrent.Callable<Unit> {
    override fun call() =
        subscriptionService.disruptionRepository.clearSubscriptions()
}
