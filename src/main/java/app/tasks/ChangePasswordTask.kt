package app.tasks

import au.com.calvelix.travel.application.data.managers.AuthRepository
import java.util.concurrent.Callable

/**
 * Changes the signed-in account's password when called; errors from the repository reach the
 * caller.
 */
class ChangePasswordTask(
    private val opalAccountRepository: AuthRepository,
    private val currentPassword: String,
    private val newPassword: String
) : Callable<Unit> {
    override fun call() {
        opalAccountRepository.changePassword(currentPassword, newPassword)
    }
}
