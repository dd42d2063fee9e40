package tasks

import app.cpc.repository.CpcRepository
import java.util.concurrent.Callable

/**
 * Signs the user up for a contactless card account with the personal details entered; the account
 * then waits for the emailed confirmation code.
 */
class CpcRegistrationTask(
    private val cpcRepository: CpcRepository,
    private val firstName: String,
    private val lastName: String,
    private val email: String,
    private val password: String
) : Callable<Unit> {
    override fun call() {
        cpcRepository.signUp(firstName, lastName, email, password)
    }
}
