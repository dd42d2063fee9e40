package app.tasks

import au.com.calvelix.travel.application.data.managers.AuthRepository
import java.util.concurrent.Callable

/**
 * Loads the key the add-card attempt counters are stored under: the signed-in account's username
 * hash, so each account keeps its own count.
 */
class AddCardAttemptTask(val accountRepo: AuthRepository) : Callable<String> {

    /** Fails when no account is signed in, as there is then no key to count under. */
    override fun call(): String = accountRepo.getSessionToken()!!
}
