/*
 * Renders the notification inbox. NotificationInboxScreen collects the view model's state and
 * loading flows and, inside a swipe-to-refresh container, shows a spinner, an error image, an
 * empty message or the list. The list draws one clickable cell per NotificationInboxItem and picks
 * the icon and header layout by subtype, broadcast or subscription. Taps go to
 * viewModel.onItemClick. Pulling down only calls setLoading(true); the indicator then stays until
 * loadingFlow emits false.
 */
package au.com.calvelix.travel.application.presentation.home.notification

import app.di3.ItemKeyLambda
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import au.com.lansaria.core.design.compose.bodyThree
import au.com.lansaria.core.design.compose.captionThree
import au.com.lansaria.core.design.compose.captionTwo
import au.com.lansaria.core.design.compose.titleFive
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.ui.ResourceProvider
import app.ui.compose.TextColorProvider

/**
 * Draws the rounded "from/to" chip on the surface colour. The caller's modifier is applied before
 * the background and padding, so any weight it carries sizes the whole chip.
 */
@Composable
fun NotificationTag(modifier: Modifier, from: String, to: String, resourcesSurface: ResourceProvider) {
    Row(modifier = modifier
        .background(color = colorResource(R.color.surface), shape = RoundedCornerShape(3.dp))
        .padding(horizontal = 4.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.Start

    ) {
        // The two stop names are placed into the notification_cell_common_header string, and the
        // result is uppercased for display only; the accessibility description formats the same
        // string without uppercasing.
        val tagFromTo = resourcesSurface.getString(R.string.notification_cell_common_header, from, to).uppercase()

        // weight(1f, false) lets the text shrink to the space left in the row and end in an
        // ellipsis, while fill=false keeps a short label from stretching the chip.
        Text(text = tagFromTo,
            modifier = Modifier.weight(1f, false),
            style = captionThree(),
            overflow = TextOverflow.Ellipsis)
    }
}

/**
 * Titles are kept to one medium-weight line and cut with an ellipsis when too long.
 */
@Composable
fun NotificationTitle(modifier: Modifier, title: String) {
    Text(
        text = title,
        modifier = modifier,
        style = bodyThree().copy(fontWeight = FontWeight.Medium),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
fun NotificationTime(modifier: Modifier, timestamp: String) {
    Text(text = timestamp, modifier = modifier,
        style = captionTwo(),
        maxLines = 1)
}

/**
 * The body shows at most three lines before the ellipsis.
 */
@Composable
fun NotificationBody(modifier: Modifier, body: String) {
    Text(
        text = body, modifier = modifier,
        style = TextColorProvider.textStyle(),
        overflow = TextOverflow.Ellipsis, maxLines = 3)
}

/**
 * The icon has no content description of its own; the cell's clearAndSetSemantics replaces all
 * descendant semantics anyway.
 */
@Composable
fun NotificationModeIcon(@DrawableRes iconRes: Int) {
    Image(painterResource(iconRes), null)
}

/**
 * Fixed icon for broadcast items, tinted with brand_opal.
 */
@Composable
fun NotificationDefaultIcon() {
    Image(painterResource(id = R.drawable.ic_system), null, colorFilter = ColorFilter.tint(colorResource(id = R.color.brand_opal)))
}

@Composable
fun SubscriptionNotificationHeader(from: String, to: String, timestamp: String, header: String, resourcesSurface: ResourceProvider) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
        // The tag is weighted and the time is not, so the row measures the time first and gives
        // the tag what is left. Long stop names ellipsize instead of pushing the time off screen.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            NotificationTag(Modifier.weight(1f, false), from, to, resourcesSurface)
            NotificationTime(Modifier.padding(start = 8.dp), timestamp)
        }
        NotificationTitle(Modifier.padding(top = 4.dp), header)
    }
}

@Composable
fun BroadcastNotificationHeader(timestamp: String, header: String) {
    // Same layout rule as the subscription header, with the title taking the weighted slot next to
    // the time.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        NotificationTitle(Modifier.weight(1f, false), header)
        NotificationTime(Modifier.padding(start = 8.dp), timestamp)
    }
}

/**
 * Items get no key, so Compose tracks each cell by its position in uiItems.
 */
@Composable
fun NotificationList(uiItems: List<NotificationInboxItem>, resourcesSurface: ResourceProvider, onItemClick: (item: NotificationInboxItem) -> Unit) {
    Scaffold(
        content = {
            LazyColumn {
                items(uiItems) { uiItem ->
                    NotificationItem(uiItem, resourcesSurface, onItemClick)
                }
            }
        }
    )
}

/**
 * One inbox cell: the icon and text column, followed by a full-width divider. The whole cell is
 * clickable and passes the item itself to onItemClick.
 */
@Composable
fun NotificationItem(uiItem: NotificationInboxItem, resourcesSurface: ResourceProvider, onItemClick: (item: NotificationInboxItem) -> Unit) {
    Column(modifier = Modifier
        .testTag("notification: ${ItemKeyLambda.instance(uiItem)}")
        .fillMaxWidth()
        .clickable { onItemClick(uiItem) }
        .semantics(mergeDescendants = true) {}
        // The whole cell is read out as a single description
        .clearAndSetSemantics {
            // This when is an expression with no else branch, so adding a NotificationInboxItem
            // subtype stops compilation until it is handled here and in the body lookup below.
            // Example: a subscription from A to B with title T, display title D and body X reads
            // as the formatted A/B header, then "T, D, X".
            contentDescription = when (uiItem) {
                is NotificationInboxItem.BroadcastNotification ->
                    "${uiItem.title}, ${uiItem.getDisplayTitle(resourcesSurface)}, ${uiItem.body}"
                is NotificationInboxItem.SubscriptionNotification ->
                    "${resourcesSurface.getString(R.string.notification_cell_common_header, uiItem.fromStopName, uiItem.toStopName)}, " +
                        "${uiItem.title}, ${uiItem.getDisplayTitle(resourcesSurface)}, ${uiItem.body}"
            }
        }) {
        // The icon and text column sit 16dp apart, with 16dp padding around the row.
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            when (uiItem) {
                is NotificationInboxItem.BroadcastNotification -> NotificationDefaultIcon()
                is NotificationInboxItem.SubscriptionNotification -> NotificationModeIcon(uiItem.mode.smallIconResId)
            }
            Column(modifier = Modifier.fillMaxWidth()) {
                // For both subtypes, the result of getDisplayTitle is passed as the timestamp
                // argument and shown in the time slot, and title becomes the header line.
                when (uiItem) {
                    is NotificationInboxItem.BroadcastNotification ->
                        BroadcastNotificationHeader(uiItem.getDisplayTitle(resourcesSurface), uiItem.title)
                    is NotificationInboxItem.SubscriptionNotification ->
                        SubscriptionNotificationHeader(uiItem.fromStopName, uiItem.toStopName, uiItem.getDisplayTitle(resourcesSurface), uiItem.title, resourcesSurface)
                }
                // Each subtype exposes body through its own branch, so the value is read per case
                // before being drawn.
                val body = when (uiItem) {
                    is NotificationInboxItem.BroadcastNotification -> uiItem.body
                    is NotificationInboxItem.SubscriptionNotification -> uiItem.body
                }
                NotificationBody(Modifier.fillMaxWidth().padding(top = 4.dp), body)
            }
        }
        // Every cell, the last included, ends with a 1dp divider.
        Divider(color = colorResource(R.color.surface), thickness = 1.dp)
    }
}

/**
 * The opt-in is needed for testTagsAsResourceId.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun NotificationInboxScreen(viewModel: NotificationViewModel, resourcesSurface: ResourceProvider) {
    // collectAsState recomposes the screen on each new emission from either flow.
    val uiState = viewModel.uiStateFlow.collectAsState()
    val loadingState = viewModel.loadingFlow.collectAsState()
    val loading = loadingState.value
    // rememberSwipeRefreshState re-applies isRefreshing on each recomposition, so the indicator
    // tracks loadingFlow rather than the gesture alone.
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing = loading)
    // testTagsAsResourceId exposes the test tags in this subtree as resource ids for UI Automator.
    SwipeRefresh(state = swipeRefreshState, onRefresh = { viewModel.setLoading(true) }, modifier = Modifier.semantics { testTagsAsResourceId = true }.testTag("swipe")) {
        // Idle maps to the spinner, Error to the error image, and Success to the list or, when it
        // has no items, to the empty view.
        when (val state = uiState.value) {
            is NotificationState2.Success -> {
                val uiItems = state.uiItems
                if (uiItems.isNotEmpty()) {
                    NotificationList(uiItems, resourcesSurface) { notificationItem ->
                        viewModel.onItemClick(notificationItem)
                    }
                } else {
                    NotificationEmpty()
                }
            }
            is NotificationState2.Idle -> {
                NotificationLoading()
            }
            is NotificationState2.Error -> {
                NotificationError()
            }
        }
    }
}

@Composable
fun NotificationLoading() {
    // The spinner is centred in the full available space.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = colorResource(R.color.brand_primary))
    }
}

@Composable
fun NotificationError() {
    // verticalScroll makes this otherwise static content scrollable. SwipeRefresh reacts to nested
    // scroll, so the pull-to-refresh gesture still works on the error view.
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painterResource(R.drawable.img_loading_error), contentDescription = null)
    }
}

@Composable
fun NotificationEmpty() {
    // Scrollable for the same reason as the error view, so an empty inbox can still be pulled to
    // refresh.
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painterResource(R.drawable.img_notification_empty), contentDescription = null)
        // The "nothing to be displayed" message sits 16dp below the empty-state image.
        Text(text = stringResource(R.string.notification_inbox_nothing_to_be_displayed), modifier = Modifier.padding(top = 16.dp),
            style = titleFive())
    }
}
