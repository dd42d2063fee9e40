/*
 * Reacts to the user's chosen set of transport modes. It sends an analytics tag for the set, then
 * opens bus route search when isSingleBus holds, or else trip search with the set.
 */
package app.galrinia.callbacks

import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.analyticsTag
import au.com.calvelix.travel.application.domain.models.isSingleBus
import au.com.calvelix.travel.application.presentation.galrinia.tripsearch.GalriNiaSupportedModesActivity

class TransportModesSelectedHandler(
    private val activity: GalriNiaSupportedModesActivity
) : (Set<TransportMode>) -> Unit {
    // signature: (Set<TransportMode>) -> Unit
    override fun invoke(transportModes: Set<TransportMode>) {
        // The presenter is read on each call rather than captured at construction.
        val presenter = activity.presenter
        val analyticsTag = transportModes.analyticsTag()
        // Tracking runs before navigation, in both branches.
        presenter.analyticsComponent.trackTransportModes(analyticsTag)
        if (transportModes.isSingleBus()) {
            // No modes are passed in this branch, so the set is not forwarded.
            presenter.viewSurface.openBusRouteSearch()
        } else {
            // The full selected set goes to trip search unchanged.
            presenter.viewSurface.openTripSearch(transportModes)
        }
    }
}
