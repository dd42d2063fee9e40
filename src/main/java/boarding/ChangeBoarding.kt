/*
 * Decides two boarding flags from a retry count and a threshold read from preferences: when the
 * count exists and is below the threshold, each flag comes from the Controllable; otherwise both
 * are true.
 */
package boarding

import app.remoteconfig3.AppPreferences
import javax.inject.Inject

class ChangeBoarding @Inject constructor(private val applicationConfigRepository: AppPreferences,
                                         val changeBoardingRepository: Controllable) {

    fun requiresChangeBoarding(): Boolean {
        val retryCount = applicationConfigRepository.retryCount
        val threshold = applicationConfigRepository.getIntValue("9.0.0")
        // A null count or one at or above the threshold, e.g. 5 against 5, returns true without
        // asking the repository.
        return if (retryCount != null && retryCount < threshold) changeBoardingRepository.isEnabled() else true
    }

    fun canChangeBoarding(): Boolean {
        val retryCount = applicationConfigRepository.retryCount
        val threshold = applicationConfigRepository.getIntValue("9.0.0")
        return if (retryCount != null && retryCount < threshold) changeBoardingRepository.isActive() else true
    }

    /** Records that the change boarding badge was seen, so canChangeBoarding turns true. */
    fun markChangeBoardingSeen() {
        changeBoardingRepository.start()
    }
}
