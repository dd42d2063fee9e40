/*
 * Syncs the signed-in user's profile: it loads the profile, stores its profile and account IDs,
 * checks the expected registration or sign-up state, and marks the profile synced only if it has a
 * first and last name.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import app.contracts.AnalyticsComponent
import app.error.IllegalSessionStateException
import app.error.IllegalUiStateException
import app.error.InternalStateException
import java.util.concurrent.Callable

class CpcProfileSyncTask(
    private val cpcRepository: CpcRepository,
    private val analyticsComponent: AnalyticsComponent,
    private val noNameAnalyticsEventName: String,
    private val registered: Boolean
) : Callable<Unit> {
    override fun call() {
        val profile = try {
            cpcRepository.loadUserProfile()
        } catch (e: Exception) {
            throw IllegalSessionStateException()
        }
        cpcRepository.saveProfileId(profile.profileId)
        cpcRepository.saveAccountId(profile.accountId)
        // When registered is set, registration must be complete; otherwise sign-up must be done.
        if (if (registered) !cpcRepository.isRegistrationComplete() else !cpcRepository.isSignedUp()) {
            throw InternalStateException()
        }
        // A profile without names is reported to analytics before the task fails.
        if (!profile.hasFirstNameAndLastName) {
            analyticsComponent.trackEvent(noNameAnalyticsEventName)
            throw IllegalUiStateException()
        }
        cpcRepository.markProfileSynced()
    }
}
