package savedtrips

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
import app.cyrarix.TripSearchState as SavedTripType
import app.trips.items.TripListItem
import app.trips.items.TripsCarousel
import app.ui.compose.TextColorProvider
import app.ui.theme.AppColors
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.analyticsTag
import factory.TripSearchState
import factory.TripSearchViewModel
import app.home.recenttrips.logEvent

/**
 * The home screen's saved trips: a carousel of the saved trips once they are loaded; nothing while
 * the saved locations migrate or when no trip is saved. A tapped trip opens like a recent one:
 * departure-board trips reopen their results, the others open the trip planner.
 */
@Composable
fun SavedTripsComponent(viewModel: TripSearchViewModel) {
    val uiState = viewModel.uiState.collectAsState().value
    if (uiState !is TripSearchState.SavedTrips) {
        return
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 8.dp),
            text = stringResource(R.string.home_panel_savedtrips_subheading),
            color = AppColors.subheadingText,
            style = TextColorProvider.subheadingStyle()
        )

        TripsCarousel(uiState.trips) { item ->
            val savedTrip = (item as? TripListItem.SavedTripItem)?.trip ?: return@TripsCarousel
            when (val tripSearch = savedTrip.galreTorSearch) {
                is SavedTripType.GalreTorState -> {
                    viewModel.analytics.logEvent(
                        action = "saved_trips_from_home",
                        extra = mapOf("destination" to String.format("departure_board_%s", savedTrip.searchTransportModes.analyticsTag()))
                    )
                    viewModel.router.showResults(
                        tripSearch.originStop,
                        tripSearch.destinationStop,
                        savedTrip.toSearchType(),
                        savedTrip.searchTransportModes
                    )
                }
                is SavedTripType.EmptyState -> {
                    viewModel.analytics.logEvent(
                        action = "saved_trips_from_home",
                        extra = mapOf("destination" to "trip_planner")
                    )
                    viewModel.router.openTripPlanner(savedTrip.origin, savedTrip.destination)
                }
            }
        }
    }
}
