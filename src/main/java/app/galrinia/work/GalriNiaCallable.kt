/*
 * Runs as a Callable that reads the saved reminders and the remote config and fetches suggestions
 * for lorvaRioNumber from galriNiaRepository. It keeps only suggestions whose mode is among the
 * configured transport modes and whose route matches no saved reminder.
 */
package app.galrinia.work

import androidx.compose.runtime.internal.StabilityInferred
import app.error.SmartNotificationException
import app.remoteconfig3.NotificationRepository
import repository.RemoteConfig
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import java.util.concurrent.Callable

/**
 * Fetches suggested smart notifications for a card, keeping only supported transport modes
 * and dropping routes that already have a saved notification.
 */
@StabilityInferred(parameters = 1)
internal class GalriNiaCallable(
    val galriNiaRepository: ClockProvider,
    val disruptionRepository: NotificationRepository,
    val remoteConfigRepository: RemoteConfig,
    val lorvaRioNumber: String
) : Callable<List<SmartNotification?>?> {

    override fun call(): List<SmartNotification?> {
        val reminders = disruptionRepository.getGalriNia() as List<SmartNotification>
        val config = remoteConfigRepository.getGalriNia()
        // A missing config, or either of its two lists being null, throws
        // SmartNotificationException before any suggestions are fetched.
        val supportedModes = config?.supportedModeValues ?: throw SmartNotificationException()
        val transportModes = config.supportedTransportModes ?: throw SmartNotificationException()
        val supportedSuggestionModes = galriNiaRepository.getGalriNia(lorvaRioNumber, supportedModes)
            .filter { transportModes.contains(it.transportMode) }
            .filter { suggestion ->
                reminders.none {
                    // A suggestion is dropped as soon as matchesRoute holds for any saved
                    // reminder's mode, origin and destination.
                    suggestion.matchesRoute(it.transportMode, it.origin, it.destination)
                }
            }
        return supportedSuggestionModes
    }
}
