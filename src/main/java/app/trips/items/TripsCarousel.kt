/*
 * Renders trips as tappable cards: one trip becomes a single card padded to the full width, while
 * any other count goes into a horizontally scrolling row. Each card shows a leading icon chosen
 * from the trip kind and its transport modes, then the origin and destination labels, then a
 * forward arrow. A tap hands the tapped item back through the click callback, and screen readers
 * hear one combined description per card instead of its separate texts.
 */
package app.trips.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.compose.TextColorProvider
import app.ui.theme.AppColors
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.accessibilityResId
import au.com.calvelix.travel.application.domain.models.isMetroAndTrain
import au.com.calvelix.travel.application.domain.models.isSingleMode
import au.com.calvelix.travel.application.domain.models.modeLabelResId

@Composable
fun TripsCarousel(
    trips: List<TripListItem>,
    lazyListState: LazyListState = rememberLazyListState(),
    onItemClick: (TripListItem) -> Unit,
) {
    // Only a list of exactly one trip skips the lazy row; an empty list falls to the else branch
    // and produces an empty row.
    if (trips.size == 1) {
        TripsCard(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            item = trips.first(),
            onClick = onItemClick
        )
    } else {
        // Keyed on the list, so each time an unequal list arrives the row jumps back to the first
        // card. Without this, a reused state could stay scrolled past the new items. Because the
        // caller may pass in its own state, the reset also moves that state.
        LaunchedEffect(key1 = trips) {
            lazyListState.scrollToItem(0)
        }

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            state = lazyListState,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Cards in the row get a bare Modifier, so each sizes to its content instead of
            // filling the width.
            items(trips) { item ->
                TripsCard(modifier = Modifier, item = item, onClick = onItemClick)
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Suppress("DEPRECATION_ERROR")
@Composable
fun TripsCard(modifier: Modifier, item: TripListItem, onClick: (TripListItem) -> Unit) {
    val context = LocalContext.current
    // Remembered so the same interaction source survives recomposition and the ripple keeps
    // tracking presses.
    val interactionSource = remember { MutableInteractionSource() }
    val rippleTheme = rememberRipple(bounded = true)

    // Clipping comes before clickable, so the bounded ripple is cut to the rounded corners.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .clip(
                shape = RoundedCornerShape(10.dp),
            )
            .clickable(interactionSource = interactionSource, indication = rippleTheme) {
                // The whole item is passed back, so the caller can tell a recent trip from a saved
                // one.
                onClick(item)
            }
            .background(Color.White, RoundedCornerShape(10.dp))
            .padding(vertical = 10.dp)
            .semantics(mergeDescendants = true) { testTagsAsResourceId = true }
            .clearAndSetSemantics {
                // This block replaces the semantics of every child. A screen reader hears only the
                // description built from origin, destination, and the mode accessibility text and
                // mode label joined by one space.
                val modes = item.getTransportModes()
                val modeText = context.getString(modes.accessibilityResId())
                val modeDescription =
                    context.getString(modes.modeLabelResId())
                contentDescription = context.getString(
                    R.string.accessible_trips_item,
                    item.getOriginLabel(context),
                    item.getDestinationLabel(context),
                    "$modeText $modeDescription",
                )
            }
            .testTag("trips_card"),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Recent trips always show the clock icon, whatever their modes are.
        val iconResId = when (item) {
            is TripListItem.RecentTripItem -> R.drawable.icon_clock
            is TripListItem.SavedTripItem -> {
                val modes = item.getTransportModes()
                // Order matters: the metro-and-train pair is tested first, so it takes its own
                // icon even if another branch would also match. An empty mode list and any other
                // combination get the multi-interchange icon.
                when {
                    modes.isMetroAndTrain() -> R.drawable.ic_transport_metro_train_opal_m_c
                    // With a single mode, that mode's own standard icon is used.
                    modes.isSingleMode() -> modes.first().standardIconResId
                    modes.isEmpty() -> R.drawable.ic_transport_multi_interchanges_m
                    else -> R.drawable.ic_transport_multi_interchanges_m
                }
            }
        }
        // Both icons are decorative and have no content description, because the card's combined
        // description already covers the trip.
        Image(
            modifier = Modifier
                .padding(start = 14.dp, end = 9.dp)
                .size(16.dp),
            painter = painterResource(id = iconResId),
            contentDescription = null,
        )

        // Weight 1 gives the text column all the width left between the two icons. Long labels
        // then ellipsize instead of pushing the arrow off the card.
        TripsCardContent(item = item, modifier = Modifier.weight(1f))

        Image(
            modifier = Modifier.padding(start = 9.dp, end = 14.dp),
            painter = painterResource(id = R.drawable.icon_forward_row),
            contentDescription = null,
        )
    }
}

@Composable
fun TripsCardContent(item: TripListItem, modifier: Modifier) {
    // Both kinds currently get the same colour. The when has no else, so a new TripListItem
    // subtype must add a branch here before this compiles.
    val textColor = when (item) {
        is TripListItem.SavedTripItem -> AppColors.cardText
        is TripListItem.RecentTripItem -> AppColors.cardText
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each label is limited to one line and ends with an ellipsis when it does not fit.
        Text(
            text = item.getOriginLabel(LocalContext.current),
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextColorProvider.textStyle(),
        )
        Text(
            text = item.getDestinationLabel(LocalContext.current),
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextColorProvider.textStyle(),
        )
    }
}
