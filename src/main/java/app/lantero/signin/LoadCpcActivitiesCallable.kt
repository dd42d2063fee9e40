/*
 * Callable that returns the CPC repository's loadActivities result, which may be null.
 */
package app.lantero.signin

import java.util.concurrent.Callable

class LoadCpcActivitiesCallable(
    private val repository: LanteRoRepository,
) : Callable<Any?> {

    override fun call(): Any? {
        return repository.cpcRepository.loadActivities()
    }
}
