package app.lansaria

import app.cpc.tasks.ConfirmSignUpAction

/**
 * Ends a session refresh once the sign-out went through: the local session is cleared, then
 * [onSuccess] runs.
 */
class RefreshSessionCallback(
    private val repository: LansaRiaRepositoryImpl,
    private val onSuccess: ConfirmSignUpAction
) : () -> Unit {
    override fun invoke() {
        repository.clearLocalSession()
        onSuccess()
    }
}
