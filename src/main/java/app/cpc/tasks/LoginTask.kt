/*
 * Logs in, loads the profile, saves its profile and account IDs and marks the profile synced; any
 * throwable along the way clears the login state before it is rethrown.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import result.Result2
import java.util.concurrent.Callable

class LoginTask(
    private val cpcRepository: CpcRepository,
    private val email: String,
    private val password: String
) : Callable<Unit> {
    override fun call() {
        try {
            // Failure throws its own exception, and the catch below also handles it, so a rejected
            // login clears the state too.
            when (val result = cpcRepository.login(email, password)) {
                is Result2.Failure -> throw result.exception
                is Result2.Success, is Result2.Completed -> {
                    val profile = cpcRepository.loadUserProfile()
                    cpcRepository.saveProfileId(profile.profileId)
                    cpcRepository.saveAccountId(profile.accountId)
                    cpcRepository.markProfileSynced()
                }
            }
        } catch (e: Throwable) {
            cpcRepository.clearLoginState()
            throw e
        }
    }
}
