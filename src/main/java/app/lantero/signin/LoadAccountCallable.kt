/*
 * Callable that returns the CPC repository's loadAccount result, which may be null.
 */
package app.lantero.signin

import java.util.concurrent.Callable

class LoadAccountCallable(
    private val repository: LanteRoRepository,
) : Callable<Any?> {

    override fun call(): Any? {
        return repository.cpcRepository.loadAccount()
    }
}
