/*
 * Callable that returns the CPC repository's loadTravelTokens result, which may be null.
 */
package app.lantero.signin

import java.util.concurrent.Callable

class LoadTravelTokensCallable(
    private val repository: LanteRoRepository,
) : Callable<Any?> {

    override fun call(): Any? {
        return repository.cpcRepository.loadTravelTokens()
    }
}
