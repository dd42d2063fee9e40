/*
 * Callable that returns searchDisplayMaxLocations from remote config, falling back to 6 when
 * either the display config or that value is null.
 */
package app.remoteconfig

import androidx.compose.runtime.internal.StabilityInferred
import repository.RemoteConfig
import java.util.concurrent.Callable
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class RemoteConfigIntFetcher @Inject constructor(
    val remoteConfigRepository: RemoteConfig
) : Callable<Int> {

    override fun call(): Int {
        return remoteConfigRepository.searchDisplayConfig?.searchDisplayMaxLocations ?: 6
    }
}
