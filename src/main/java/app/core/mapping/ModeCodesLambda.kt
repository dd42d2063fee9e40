/*
 * Reads the supported transport modes from remote config through the eligibility use case and
 * returns one Int per mode, in iteration order. It throws SmartNotificationException when the list
 * is null or empty.
 */
package app.core.mapping

import app.error.SmartNotificationException
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.notification.CheckNotificationsEligibilityUseCase

/**
 *  Maps the remotely configured transport modes to their numeric codes.
 */
class ModeCodesLambda(
    private val useCase: CheckNotificationsEligibilityUseCase
) : () -> Any?{
    override fun invoke(): Any? {
        val supportedTransportModes =  useCase.getNotificationSupportedModesUseCase.remoteConfigRepository
            .getGalriNia()?.supportedTransportModes
        if (supportedTransportModes.isNullOrEmpty())
            throw SmartNotificationException()
        return mutableListOf<Int>().apply {
            supportedTransportModes.forEach {
                // Modes other than the four listed map to -1, so the output has one entry per
                // input; e.g. [BUS, TRAIN, FERRY] gives [3, 1, 2].
                when (it) {
                    TransportMode.TRAIN -> 1
                    TransportMode.FERRY -> 2
                    TransportMode.BUS -> 3
                    TransportMode.LIGHT_RAIL -> 4
                    else -> -1
                }.also { value ->
                    add(value)
                }
            }
        }

    }
}
