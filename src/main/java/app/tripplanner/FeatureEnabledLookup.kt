/*
 * Fetches a remote config entry on each call and returns it in an Optional for callers to test.
 */
package app.tripplanner

import app.remoteconfig2.ContentDescriptionSemantics
import repository.RemoteConfig
import java.util.Optional
import java.util.concurrent.Callable

class FeatureEnabledLookup(
    private val remoteConfigRepository: RemoteConfig
) : Callable<Optional<ContentDescriptionSemantics>> {
    override fun call(): Optional<ContentDescriptionSemantics> {
        val config = remoteConfigRepository.getConfigS()
        // A missing entry, or one whose value is false or null, gives an empty Optional.
        return Optional.ofNullable(config?.takeIf { it.value == true })
    }
}
