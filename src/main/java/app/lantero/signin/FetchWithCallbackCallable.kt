/*
 * Wraps a session check as a Callable whose Boolean result is whatever validateSession returns.
 */
package app.lantero.signin

import java.util.concurrent.Callable

class FetchWithCallbackCallable(
    private val repository: LanteRoRepository,
    onSuccess: () -> Unit,
) : Callable<Boolean> {

    private val onSuccess: () -> Unit = onSuccess

    override fun call(): Boolean {
        // The first argument is always null here.
        return repository.cpcRepository.validateSession(null, onSuccess)
    }
}
