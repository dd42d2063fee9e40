/*
 * Merges inserts, updates and deletions into the stored subscription list, and saves the list only
 * when something changed. Inserts go to the front, each update replaces the first entry with the
 * same non-null id, and deletions drop entries whose id equals a given string. For example, stored
 * [A(1), B(2)] with insert C(3), update B'(2) and delete "1" saves [C, B'].
 */
package app.core.mapping

import app.remoteconfig3.NotificationRepository
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails

class ApplySubscriptionChangesTask(
    val disruptionRepository: NotificationRepository,
    val insert: List<NotificationSubscriptionDetails>,
    val update: List<NotificationSubscriptionDetails>,
    val delete: List<String>
) : java.util.concurrent.Callable<Unit> {
    override fun call() {
        val updatedSubscriptions = mutableListOf<NotificationSubscriptionDetails>().apply {
            addAll(disruptionRepository.getSubscriptions() as List<NotificationSubscriptionDetails>)
            addAll(0, insert)
        }

        // Inserts alone count as a change. Updates set this only when they find a match.
        var didMutate = insert.isNotEmpty()

        update.forEach { details ->
            updatedSubscriptions.indexOfFirst {
                // A null id never matches, so an update without one is skipped.
                it.id != null && details.id != null &&
                    it.id == details.id
            }
                .takeIf { it >= 0 }.also {
                    with(details) {
                        updatedSubscriptions[it ?: return@forEach] = this
                        didMutate = true
                    }
                }
        }

        updatedSubscriptions.filter { sub ->
            delete.any { deletion -> sub.id == deletion }
        }.apply {
            updatedSubscriptions.removeAll(this)
        }.also { deletion ->
            if (deletion.isNotEmpty() || didMutate)
                disruptionRepository.saveSubscriptions(updatedSubscriptions)
        }
    }
}
