/*
 * Returns the remotely configured transport modes and throws SmartNotificationException when the
 * config or its mode collection is missing or empty.
 */
package app.core.mapping

import app.error.SmartNotificationException
import repository.RemoteConfig
import au.com.calvelix.travel.application.domain.models.TransportMode

class LoadConfigListTask(
    val remoteConfigRepository: RemoteConfig
) : java.util.concurrent.Callable<Collection<TransportMode>?> {
    override fun call(): Collection<TransportMode> =
        remoteConfigRepository.getGalriNia()?.supportedTransportModes.let {
            // The isNullOrEmpty check smart-casts it to non-null for the return.
            if (it.isNullOrEmpty()) {
                throw SmartNotificationException()
            }
            it
        }
}
