/*
 * Reads the supported transport modes from remote config through the use case's callable and turns
 * each into a numeric mode code, throwing SmartNotificationException when the list is null or
 * empty.
 */
package app.galrinia.work

import app.error.SmartNotificationException
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.galrinia.CheckGalriNiaEligibilityUseCase

// Maps the supported transport modes from remote config to their numeric mode codes.
internal class EligibleModeCodesLambda (val useCase: CheckGalriNiaEligibilityUseCase) : () -> List<Int> {
    override fun invoke(): List<Int> {
        val modes = useCase.remoteConfigModesCallable.remoteConfigRepository.getGalriNia()
            ?.supportedTransportModes
        if (modes.isNullOrEmpty()) throw SmartNotificationException()
        return modes.map { transportMode ->
            when (transportMode) {
                TransportMode.TRAIN -> 1
                TransportMode.FERRY -> 2
                TransportMode.BUS -> 3
                // Modes outside these four map to -1, so the result keeps one entry per configured
                // mode, in the same order.
                TransportMode.LIGHT_RAIL -> 4
                else -> -1
            }
        }
    }
}
