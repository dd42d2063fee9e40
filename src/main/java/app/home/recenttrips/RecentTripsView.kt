/*
 * Draws the home screen's recent trips section and routes taps from it. RecentTripsComponent
 * collects the view model's state and hands it to RecentTripsView, which draws a subheading and a
 * carousel only in the RecentTrips state. A tapped item returns as a TripSelected event. Only
 * RecentTripItem entries are then replayed through replayTrip, which logs an analytics event first
 * and then navigates.
 */
package app.home.recenttrips

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.trips.items.TripsCarousel
import app.contracts.AnalyticsComponent
import app.cyrarix.Trip2
import home.GalreTorNavigator
import app.cyrarix.TripSearchState as SavedTripType
import app.trips.items.TripListItem
import app.ui.compose.TextColorProvider
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.analyticsTag
import app.ui.theme.AppColors

@Composable
internal fun RecentTripsComponent(viewModel: SearchViewModel) {
    // collectAsState makes this function recompose each time a new state value arrives.
    val uiState = viewModel.state.collectAsState().value

    RecentTripsView(uiState) { event ->
        when(event) {
            is RecentTripsEvent.TripSelected -> {
                val trip = event.trip
                // Any other item kind in the carousel is ignored. The labeled return exits only
                // this lambda.
                if (trip !is TripListItem.RecentTripItem) {
                    return@RecentTripsView
                }
                replayTrip(trip.trip, "recent_trips_from_home", viewModel.analytics, viewModel.router)
            }
        }
    }
}

/**
 * Replays a trip picked in one of the home carousels; [action] names the carousel in analytics.
 * Departure-board trips reopen results for their saved stops and modes; empty-state trips open
 * the trip planner with their origin and destination.
 */
internal fun replayTrip(recentTrip: Trip2, action: String, analytics: AnalyticsComponent, router: GalreTorNavigator) {
    when (val tripSearch = recentTrip.galreTorSearch) {
        is SavedTripType.GalreTorState -> {
            // Logging comes before navigation in both branches. Here the destination extra is
            // departure_board_ followed by the saved modes' analytics tag.
            analytics.logEvent(
                action = action,
                extra = mapOf("destination" to String.format("departure_board_%s", recentTrip.searchTransportModes.analyticsTag()))
            )
            router.showResults(
                tripSearch.originStop,
                tripSearch.destinationStop,
                recentTrip.toSearchType(),
                recentTrip.searchTransportModes
            )
        }
        is SavedTripType.EmptyState -> {
            analytics.logEvent(
                action = action,
                extra = mapOf("destination" to "trip_planner")
            )
            // Empty-state trips use the trip's own origin and destination, not stops from the
            // saved search.
            router.openTripPlanner(recentTrip.origin, recentTrip.destination)
        }
    }
}

@Composable
internal fun RecentTripsView(
    uiState: RecentTripsState,
    processEvent: (RecentTripsEvent) -> Unit
) {
    // The empty state draws nothing at all, not even the heading.
    if (uiState !is RecentTripsState.RecentTrips) {
        return
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top
    ) {
        val tripListItems = uiState.trips

        // A RecentTrips state holding an empty list still shows the carousel, only without the
        // subheading.
        if (tripListItems.isNotEmpty()) {
            Text(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 8.dp),
                text = stringResource(R.string.home_panel_recenttrips_subheading),
                color = AppColors.subheadingText,
                style = TextColorProvider.subheadingStyle()
            )
        }

        // Every tapped item is forwarded as TripSelected. Filtering by item type happens in
        // RecentTripsComponent.
        TripsCarousel(tripListItems) { trip ->
            processEvent(RecentTripsEvent.TripSelected(trip))
        }
    }
}
