/*
 * Runs the migration sync. On AuthenticationException it clears the stored subscriptions and runs
 * the sync once more. Exceptions from that retry, or of any other type, reach the caller.
 */
package app.core.mapping

import app.error.AuthenticationException
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase

class MigrateNotificationsTask(
    val subscriptionService: NotificationsUseCase
) : java.util.concurrent.Callable<Unit> {
    override fun call() {
        try {
            subscriptionService.notificationsMigrationRepository.runSync()
        } catch (ex: AuthenticationException) {
            //Cleaning notification from Repo
            subscriptionService.disruptionRepository.clearSubscriptions()
            subscriptionService.notificationsMigrationRepository.runSync()
        }

    }
}
