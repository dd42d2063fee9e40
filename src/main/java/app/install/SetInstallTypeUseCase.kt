/*
 * Records an install decision: sets logged-in only for FRESH_INSTALL and writes the count value
 * that DetermineInstallTypeCallable checks for.
 */
package app.install

import app.install.InstallType.FRESH_INSTALL
import app.remoteconfig3.AppPreferences

class SetInstallTypeUseCase(private val applicationConfigRepository: AppPreferences) {

    fun setInstallType(installType: InstallType) {
        applicationConfigRepository.setLoggedIn(installType == FRESH_INSTALL)
        applicationConfigRepository.count = 10018097
    }

}
