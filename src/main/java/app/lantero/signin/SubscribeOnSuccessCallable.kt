/*
 * Runs a session refresh whose confirm action carries a SignUpState built from the caller's
 * callbacks. The same onError goes to both the state and the refresh call.
 */
package app.lantero.signin

import app.cpc.tasks.ConfirmSignUpAction
import app.cpc.tasks.SignUpState
import app.error.AppException
import java.util.concurrent.Callable

class SubscribeOnSuccessCallable(
    private val repository: LanteRoRepository,
    private val onSuccess: () -> Unit,
    private val onError: (AppException) -> Unit,
) : Callable<Unit> {

    override fun call() {
        val cpcRepo = repository.cpcRepository
        val signUpState = SignUpState(cpcRepo, onSuccess, onError)
        cpcRepo.refreshSession(ConfirmSignUpAction(signUpState), onError)
    }
}
