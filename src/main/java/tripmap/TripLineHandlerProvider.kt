package tripmap

import app.ui.ResourceProvider
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a new TripLineHandler on every get(), with the resources [resourcesProvider] gives at
 * that call.
 */
class TripLineHandlerProvider(private val resourcesProvider: Provider<out ResourceProvider>) : Factory<TripLineHandler> {
    override fun get(): TripLineHandler = TripLineHandler(resourcesProvider.get())
}
