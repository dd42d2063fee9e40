/*
 * Returns the resolved form of the saved email, first loading the profile and saving its IDs when
 * no email has been saved yet.
 */
package app.cpc.tasks

import app.cpc.repository.CpcRepository
import java.util.concurrent.Callable

class ResolveEmailTask(
    private val cpcRepository: CpcRepository
) : Callable<String> {
    override fun call(): String {
        if (cpcRepository.getSavedEmail().isEmpty()) {
            val profile = cpcRepository.loadUserProfile()
            cpcRepository.saveProfileId(profile.profileId)
            cpcRepository.saveAccountId(profile.accountId)
        }
        return cpcRepository.resolveEmail(cpcRepository.getSavedEmail())
    }
}
