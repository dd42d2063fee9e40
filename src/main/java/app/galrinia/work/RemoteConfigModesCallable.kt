/*
 * Supplies the configured transport modes as a Callable, reading them from remote config and
 * throwing SmartNotificationException instead of returning a null or empty list.
 */
package app.galrinia.work

import androidx.compose.runtime.internal.StabilityInferred
import app.error.SmartNotificationException
import repository.RemoteConfig
import au.com.calvelix.travel.application.domain.models.TransportMode
import java.util.concurrent.Callable

@StabilityInferred(parameters = 0)
class RemoteConfigModesCallable(val remoteConfigRepository: RemoteConfig) : Callable<List<TransportMode>> {
    override fun call(): List<TransportMode> {
        val modes = remoteConfigRepository.getGalriNia()
            ?.supportedTransportModes
        if (modes.isNullOrEmpty()) throw SmartNotificationException()
        return modes
    }
}
