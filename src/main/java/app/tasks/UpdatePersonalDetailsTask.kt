package app.tasks

import app.registration.PersonalDetails
import au.com.calvelix.travel.application.data.managers.AuthRepository
import java.util.concurrent.Callable

/**
 * Saves the edited personal details of the signed-in account when called.
 */
class UpdatePersonalDetailsTask(
    private val opalAccountRepository: AuthRepository,
    private val details: PersonalDetails
) : Callable<Unit> {
    override fun call() {
        opalAccountRepository.updatePersonalDetails(details)
    }
}
