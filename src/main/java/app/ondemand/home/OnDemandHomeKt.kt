/*
 * Renders the on-demand home section. OnDemandHome collects the view model's UiState and shows
 * OnDemandHomeSection only while the trip list is non-empty. It also relaunches a navigation
 * effect each time the pending UI event changes. The section stacks a header row (a title, a
 * last-updated label and a hidden timer) above OnDemandCarousel. The carousel lays out trips that
 * all share one booking handler.
 */
package app.ondemand.home

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.rememberUpdatedState
import app.R
import app.ui.compose.AnimatedTimer
import app.ui.theme.SubtleTextColor
import kotlinx.collections.immutable.PersistentList

/**
 * Chooses the layout by trip count. Exactly one trip gets a padded, full-width tile with tag
 * suffix "0". Zero trips, or two or more, go into the LazyRow, so an empty list renders an empty
 * row. Each tile receives the same onViewBooking handler.
 */
@Composable
fun OnDemandCarousel(
    trips: PersistentList<OnDemandTileModel>,
    state: LazyListState = rememberLazyListState(),
    onViewBooking: SelectEventHandler,
) {
    val carouselModifier = Modifier.fillMaxWidth()

    if (trips.size == 1) {
        OnDemandHomeTile(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            model = trips.first(),
            tagSuffix = "0",
            onViewBooking = onViewBooking,
        )
    } else {
        LazyRow(
            modifier = carouselModifier.wrapContentHeight(),
            state = state,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Keys and tag suffixes are the item index, so three trips get "0", "1" and "2". Keys
            // stay unique, but they follow position, not trip identity.
            itemsIndexed(trips, key = { index, _ -> index.toString() }) { index, cardItem ->
                val onCardClick = onViewBooking
                OnDemandHomeTile(
                    modifier = Modifier,
                    model = cardItem,
                    tagSuffix = index.toString(),
                    onViewBooking = onCardClick,
                )
            }
        }
    }
}

@Composable
fun OnDemandHome(
    modifier: Modifier,
    viewModel: TripsViewModel,
) {
    // Lifecycle-aware collection stops updates while the owner is below STARTED, and each new
    // UiState recomposes this function.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The safe cast yields null when the composition's context is not an Activity, and that null
    // is passed on to the navigator.
    val activity = LocalContext.current as? Activity

    if (uiState.trips.isNotEmpty()) {
        OnDemandHomeSection(
            modifier = modifier,
            trips = uiState.trips,
            lastUpdatedLabel = stringResource(
                id = R.string.home_services_last_updated_label,
                uiState.lastUpdated
            ),
            lastUpdatedContentDescriptionLabel = stringResource(
                id = R.string.home_services_last_updated_label,
                uiState.lastUpdatedContentDescription
            ),
            onViewBooking = SelectEventHandler(viewModel),
        )
    }

    // Lets the running effect read the latest UiState without restarting on every state change.
    val bookingState = rememberUpdatedState(uiState)
    // The effect is keyed on the event object. ViewBooking is a plain class, so each new instance
    // restarts the effect even for the same trip id. A change back to null also relaunches it.
    LaunchedEffect(uiState.uiEvents) {
        BookingConfirmNavigator(bookingState, activity, viewModel).navigate()
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OnDemandHomeSection(
    modifier: Modifier,
    trips: PersistentList<OnDemandTileModel>,
    lastUpdatedLabel: String,
    lastUpdatedContentDescriptionLabel: String,
    onViewBooking: SelectEventHandler,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.home_services_upcoming_rides),
                style = MaterialTheme.typography.body2.copy(color = SubtleTextColor, fontSize = 14.sp)
            )

            // The weighted spacer takes the leftover width, pushing the last-updated label and the
            // timer to the row's end.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = lastUpdatedLabel,
                modifier = Modifier.semantics {
                    // Overrides what accessibility services announce for this label with the
                    // separate description string.
                    contentDescription = lastUpdatedContentDescriptionLabel
                },
                style = MaterialTheme.typography.body2.copy(
                    color = SubtleTextColor,
                    fontSize = 10.sp,
                    lineHeight = 14.sp
                )
            )

            Spacer(modifier = Modifier.width(4.dp))

            // The timer is hidden from accessibility services
            Row(
                modifier = Modifier.semantics(
                    mergeDescendants = false,
                    properties = { invisibleToUser() }
                ),
                verticalAlignment = Alignment.Top
            ) {
                AnimatedTimer(durationMillis = 30000)
            }
        }

        OnDemandCarousel(
            trips = trips,
            onViewBooking = onViewBooking
        )
    }
}
