/*
 * Callable that returns the provider's item as is, with no filtering or caching of its own.
 */
package app.tasks

import app.remoteconfig3.ItemProvider
import java.util.concurrent.Callable
import javax.inject.Inject

class OutageTask @Inject constructor(
    private val opalOutageRepository: ItemProvider
) : Callable<Any> {

    override fun call(): Any {
        return opalOutageRepository.getItem()
    }
}
