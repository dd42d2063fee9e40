package app.lantero.signin

import au.com.calvelix.travel.application.presentation.more.lantero.usercheck.OriginRedirectAction
import java.util.concurrent.Callable

class FetchWithCallbackCallable(
    private val repository: LanteRoRepository,
    onSuccess: OriginRedirectAction,
) : Callable<Any?> {

    /**
     * Stored as a () -> Unit, so the action must be assignable to that function type.
     */
    private val onSuccess: () -> Unit = onSuccess

    override fun call(): Any? {
        return repository.cpcRepository.fetch(null, onSuccess)
    }
}
