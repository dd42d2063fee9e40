package app.lanveno.findmyride

import app.analytics.EventTracker
import app.booking.OnDemandTripService
import app.strings.StringFormatter
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a new FindMyRideViewModel from its providers on every get(). [id] is the binding this
 * switching provider serves; 0 is the find-my-ride view model, the only one it has.
 */
class FindMyRideViewModelFactory(
    private val resourcesProvider: Provider<*>,
    private val analyticsProvider: Provider<*>,
    private val tripServiceProvider: Provider<*>,
    private val id: Int,
) : Factory<FindMyRideViewModel> {
    override fun get(): FindMyRideViewModel = when (id) {
        0 -> FindMyRideViewModel(
            resourcesProvider.get() as StringFormatter,
            analyticsProvider.get() as EventTracker,
            tripServiceProvider.get() as OnDemandTripService
        )
        else -> throw AssertionError(id)
    }
}
