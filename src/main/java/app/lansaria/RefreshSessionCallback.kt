package app.lansaria

import app.cpc.tasks.ConfirmSignUpAction
import app.error.AppException
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Ends a session refresh once the sign-out went through (its result arrives on the main thread):
 * the local session is cleared, then [onSuccess], which revokes the card session over the network,
 * runs on a worker thread; its failure goes to [onError].
 */
class RefreshSessionCallback(
    private val repository: LansaRiaRepositoryImpl,
    private val onSuccess: ConfirmSignUpAction,
    private val onError: (AppException) -> Unit
) : () -> Unit {
    override fun invoke() {
        repository.clearLocalSession()
        Schedulers.io().scheduleDirect {
            try {
                onSuccess()
            } catch (e: AppException) {
                onError(e)
            }
        }
    }
}
