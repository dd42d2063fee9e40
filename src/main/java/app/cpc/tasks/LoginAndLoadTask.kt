/*
 * Logs in with the email and password, then loads the profile, saves its profile and account IDs,
 * and returns the email resolved from the profile ID.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import result.Result2
import java.util.concurrent.Callable

class LoginAndLoadTask(
        private val cpcRepository: CpcRepository,
        private val email: String,
        private val password: String,
        private val registerFirst: Boolean
) : Callable<String> {
    override fun call(): String {
        val result = cpcRepository.login(email, password)
        // A Failure rethrows its exception; Success and Completed both go on to the profile load.
        return when(result) {
            is Result2.Failure -> throw result.exception
            is Result2.Success, is Result2.Completed -> {
                val profile = cpcRepository.loadUserProfile()
                val profileId = profile.profileId
                cpcRepository.saveProfileId(profileId)
                cpcRepository.saveAccountId(profile.accountId)
                if (registerFirst) {
                    cpcRepository.isRegistrationComplete()
                }
                // The email is resolved from the profile ID, not from the email passed in.
                cpcRepository.resolveEmail(profileId)
            }
        }
    }
}
