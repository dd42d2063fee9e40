package app.tasks

import au.com.calvelix.travel.application.data.managers.AuthRepository
import java.util.concurrent.Callable

/**
 * Syncs the signed-in account again by reloading the user profile; a denied access ends as the
 * repository's access error.
 */
class ClearAccountTask(private val opalAccountRepository: AuthRepository) : Callable<Unit> {
    override fun call() {
        opalAccountRepository.getUserProfile()
    }
}
