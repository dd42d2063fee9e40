/*
 * Decides whether the new-bus label should show. A fresh install cancels the planner and answers
 * false. Otherwise the label shows only when remote config allows it and no planning is in
 * progress.
 */
package app.newtrip.tasks

import app.install.DetermineInstallTypeCallable
import app.install.InstallType
import repository.RemoteConfig
import java.util.concurrent.Callable

internal class FreshInstallCheckTask(
    private val remoteConfigRepository: RemoteConfig,
    private val newTripRepository: TripPlanner,
    private val getInstallTypeUseCase: DetermineInstallTypeCallable,
) : Callable<Boolean> {
    override fun call(): Boolean {
        return if (getInstallTypeUseCase.call() == InstallType.FRESH_INSTALL) {
            newTripRepository.cancel()
            false
        } else {
            // A missing badge config counts as allowed.
            val showDbBusNew = remoteConfigRepository.getEntryPointBadge()?.shouldShowDBBusNewLabel ?: true
            val isPlanning = newTripRepository.isPlanning
            showDbBusNew && !isPlanning
        }
    }
}
