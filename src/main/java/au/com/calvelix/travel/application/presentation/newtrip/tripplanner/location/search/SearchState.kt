/*
 * Sealed state hierarchy whose only case, StopSelected, carries a chosen stop location.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search

import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint

sealed class SearchState {
    class StopSelected(val stopLocation: TripPoint.TripPointLocation.StopLocation): SearchState()
}
