package tickets

import account.store.AppPreferences
import app.discovery.TravelDiscoveryStore
import dagger.internal.Factory
import javax.inject.Provider

/** Builds the travel-discovery store over the app preferences from their provider, on every get(). */
class TicketProvider(
    private val localPropertiesProvider: Provider<AppPreferences>,
) : Factory<Any> {
    override fun get(): Any = TravelDiscoveryStore(localPropertiesProvider.get())
}
