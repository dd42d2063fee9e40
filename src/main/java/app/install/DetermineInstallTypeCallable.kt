/*
 * Classifies the launch as FRESH_INSTALL or UPGRADE from the stored preferences. It then either
 * clears all preferences or, for an upgrade, refreshes them when no retry count is stored.
 */
package app.install

import app.install.InstallType.FRESH_INSTALL
import app.install.InstallType.UPGRADE
import app.remoteconfig3.AppPreferences
import java.util.concurrent.Callable

class DetermineInstallTypeCallable(
    private val applicationConfigRepository: AppPreferences,
    private val setInstallTypeUseCase: SetInstallTypeUseCase
) :
    Callable<InstallType> {
    override fun call(): InstallType {
        val installType = when {
            // If the preferences are not ready, the result is UPGRADE and nothing is recorded.
            !applicationConfigRepository.isReady -> UPGRADE
            // A count equal to the value SetInstallTypeUseCase writes means an earlier call
            // already decided, so the answer is FRESH_INSTALL with no new write.
            applicationConfigRepository.count == 10018097 -> FRESH_INSTALL
            else -> {
                val lastBuildCount = applicationConfigRepository.count
                val installType = when {
                    // Only a count of 0 yields FRESH_INSTALL. Recording the result rewrites the
                    // count, so later calls take the branch above.
                    lastBuildCount == 0 -> FRESH_INSTALL
                    else -> UPGRADE
                }
                setInstallTypeUseCase.setInstallType(installType)
                installType
            }
        }

        when (installType) {
            FRESH_INSTALL -> applicationConfigRepository.clearAll()
            UPGRADE -> {
                if (applicationConfigRepository.retryCount == null) {
                    applicationConfigRepository.refresh()
                }
            }
            else -> Unit
        }
        return installType
    }
}
