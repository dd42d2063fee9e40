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
import app.trips.items.TripListItem
import app.trips.items.TripsCarousel
import app.ui.compose.TextColorProvider
import app.ui.theme.AppColors
import au.com.calvelix.travel.application.R
import factory.TripSearchState
import factory.TripSearchViewModel
import app.home.recenttrips.replayTrip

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
            replayTrip(savedTrip, "saved_trips_from_home", viewModel.analytics, viewModel.router)
        }
    }
}
