package transport

import app.lantero.signin.LanteRoRepository
import java.util.concurrent.Callable

/**
 * Starts the transport connect (CPC) session at app start: checks the stored session, which
 * publishes the signed-in state or clears an expired session.
 */
class TransportConnectCallable(private val repository: LanteRoRepository) : Callable<Unit> {
    override fun call() {
        repository.cpcRepository.validateSession(null, null)
    }
}
