/*
 * Merges upserts and deletions into the stored reminder list and saves the result in one write.
 * Upserts are applied first and deletions second, so a route that appears in both lists ends up
 * removed.
 */
package app.galrinia.work

import app.remoteconfig3.NotificationRepository
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import java.util.concurrent.Callable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
internal class GalriNiaSyncCallable(
    val disruptionRepository: NotificationRepository,
    val upsert: List<SmartNotification>,
    val delete: List<SmartNotification>
) : Callable<Unit> {

    override fun call() {
        @Suppress("UNCHECKED_CAST")
        val cached = (disruptionRepository.getGalriNia() as List<SmartNotification>).toMutableList()
        var resync: Boolean = false

        for (reminder in upsert) {
            val index = cached.indexOfFirst { it.matchesRoute(reminder.transportMode, reminder.origin, reminder.destination) }

            // A new route is inserted at the front and an existing one is replaced in place;
            // cached [A, B] with upserts [C, B'] becomes [C, A, B'].
            if (index < 0)
                cached.add(0, reminder)
            else
                cached[index] = reminder

            resync = true
        }

        val forRemoval = cached.filter { c ->
            delete.any { d -> c.matchesRoute(d.transportMode, d.origin, d.destination) }
        }
        val removed = cached.removeAll(forRemoval)

        // Any non-empty upsert list forces a save even if nothing differs; otherwise a save
        // happens only when something was removed.
        if (resync || removed) {
            disruptionRepository.saveGalriNia(cached)
        }
    }
}
