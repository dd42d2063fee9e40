/*
 * A Dagger-style factory whose constructor picks which object get() produces. The first
 * constructor makes get() build a LocationTrackingController, the second a FeedbackFlow, and the
 * third return a TripSummaryViewModel.
 */
package app.notification

import app.di7.AppModule
import app.location3.LocationTracker
import app.modules.TripSummaryModule
import app.tripdetails.map.MapInteractionListener
import app.tripplanner.fares.TripSummaryViewModel
import app.tripplanner.fares.ViewModelProviderFactory
import app.ui.ResourceProvider
import javax.inject.Provider
import app.analytics3.FeedbackFlow
import dagger.internal.Factory
import dagger.internal.Preconditions

internal class DependencyFactory : Factory<Any> {

    /**
     * Fixed by the constructor: 0, 1 or 2. Any value other than 0 or 1 falls to the view model
     * branch.
     */
    private val index: Int
    private val provider: Provider<*>
    /**
     * A map interaction factory for index 0 and a module for indexes 1 and 2. It is read only in
     * branch 0.
     */
    private val source: Any

    constructor(mapInteractionProvider: Factory<*>, locationClientProvider: Provider<*>) {
        index = 0
        provider = locationClientProvider
        source = mapInteractionProvider
    }

    constructor(appModule: AppModule, resourcesProvider: Provider<*>) {
        index = 1
        source = appModule
        provider = resourcesProvider
    }

    constructor(module: TripSummaryModule) {
        index = 2
        source = module
        provider = ViewModelProviderFactory.InstanceHolder.INSTANCE
    }

    override fun get(): Any {
        when (index) {
            // Builds a new controller on each call from both providers' current values.
            0 -> {
                val locationClient = provider.get() as LocationTracker
                val mapInteraction = (source as Provider<*>).get() as MapInteractionListener
                return LocationTrackingController(locationClient, mapInteraction)
            }
            1 -> {
                val resourcesSurface = provider.get() as ResourceProvider
                // A new FeedbackFlow is made on each call.
                return FeedbackFlow(resourcesSurface)
            }
            else -> {
                val viewModel = provider.get() as TripSummaryViewModel
                // Throws NullPointerException if the provider yields null.
                Preconditions.checkNotNullFromProvides(viewModel)
                return viewModel
            }
        }
    }
}
