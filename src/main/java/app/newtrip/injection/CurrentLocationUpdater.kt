/*
 * Updates a trip query once the current location has been resolved to a coordinate, then refreshes
 * the planner. Each endpoint still marked as current location gets the new coordinate, and the
 * result is written back through the shared reference so every holder of that reference sees the
 * new query. The presenter's endpoint state is copied from the updated query before trips are
 * loaded.
 */
package app.newtrip.injection

import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter2
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import kotlin.jvm.internal.Ref

internal class CurrentLocationUpdater(
    private val queryRef: Ref.ObjectRef<TripSearchQuery>,
    private val presenter: TripPlannerPresenter2,
    private val refresh: Boolean,
) : (GeoCoordinate) -> Unit {
    override fun invoke(geoCoordinate: GeoCoordinate) {
        // Replaces current-location endpoints with the freshly resolved coordinate
        if (queryRef.element.origin.tripPointLocation is TripPoint.TripPointLocation.CurrentLocation) {
            // copy keeps every other query field and replaces only the origin.
            queryRef.element = queryRef.element.copy(
                origin = TripPoint(TripPoint.TripPointLocation.CurrentLocation(geoCoordinate)),
            )
        }
        // This reads the element that may already have a new origin, so when both ends are current
        // location, both get the same coordinate.
        if (queryRef.element.destination.tripPointLocation is TripPoint.TripPointLocation.CurrentLocation) {
            queryRef.element = queryRef.element.copy(
                destination = TripPoint(TripPoint.TripPointLocation.CurrentLocation(geoCoordinate)),
            )
        }
        presenter.stateHolder.state.let {
            it.value =
                it.value.copy(
                    endpointOrigin = queryRef.element.origin,
                    endpointDestination = queryRef.element.destination,
                )
        }
        // Loads with the same query the state was just given, so the shown endpoints and the
        // searched trip match.
        presenter.loadTrips(queryRef.element, refresh)
    }
}
