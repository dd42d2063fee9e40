/*
 * Renders the details screen for one inbox notification in Jetpack Compose. The view-model
 * overload of NotificationDetails collects the UI state and shows a loading view, an error view,
 * or the data overload. The data overload reports user actions through processEvent; the
 * view-model overload answers each one by tracking analytics and writing an effect into
 * viewModel.events. The layout places a scrollable area (expired banner, header, title, HTML body)
 * above an optional call-to-action bar. The header and title are merged into one accessibility
 * node whose description is set by ContentDescriptionLambda.
 */
package au.com.calvelix.travel.application.presentation.notification.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import au.com.calvelix.travel.application.presentation.home.notification.NotificationDefaultIcon
import au.com.calvelix.travel.application.presentation.home.notification.NotificationError
import au.com.calvelix.travel.application.presentation.home.notification.NotificationLoading
import au.com.calvelix.travel.application.presentation.home.notification.NotificationModeIcon
import au.com.calvelix.travel.application.presentation.home.notification.NotificationTag
import au.com.calvelix.travel.application.presentation.home.notification.NotificationTime
import app.ui.compose.BlueButton
import app.ui.compose.HtmlText
import app.ui.compose.TextColorProvider
import app.ui.compose.InfoBanner as infoBanner
import au.com.calvelix.travel.application.domain.models.notification.NotificationStatus
import app.ui.ResourceProvider
import notification.details.ContentDescriptionLambda

@Composable
fun NotificationDetails(
    viewModel: NotificationDetailsViewModel,
    resourcesSurface: ResourceProvider
) {

    // collectAsState recomposes this function every time uiStateFlow emits, so the when below
    // always reflects the latest state.
    val state by viewModel.uiStateFlow.collectAsState()

    when (state) {
        is NotificationDetailsState.Success -> {

            // The explicit cast is needed because state is a delegated by-property, which Kotlin
            // cannot smart-cast even inside the is branch.
            val successEvent = state as NotificationDetailsState.Success

            NotificationDetails(
                details = successEvent.details,
                processEvent = { event ->
                    when (event) {
                        is NotificationAction.OpenUrlAction -> {
                            // Tracks the open-url analytic first, then publishes an effect
                            // carrying the url for whatever observes events to handle.
                            viewModel.analyticsComponent.trackOpenUrl()
                            viewModel.events.value =
                                NotificationDetailsEffect.OpenUrlEffect(url = event.url)
                        }

                        is NotificationAction.TripNotificationAction -> {
                            // The event's type goes only to analytics; the published effect
                            // carries just the origin and destination of the trip.
                            viewModel.analyticsComponent.trackViewTrip(event.type)
                            viewModel.events.value = NotificationDetailsEffect.ShowTripRoute(
                                origin = event.origin,
                                destination = event.destination
                            )
                        }
                    }
                },
                resourcesSurface = resourcesSurface
            )
        }

        is NotificationDetailsState.Loading -> {
            // Loading and Error carry no data that is used here; they reuse the shared home
            // notification views.
            NotificationLoading()
        }

        is NotificationDetailsState.Error -> {
            NotificationError()
        }
    }
}

/**
 * Pure rendering overload with no view model: every click leaves through processEvent, and the
 * caller decides what it does.
 */
@Composable
fun NotificationDetails(
    details: NotificationInboxItem,
    processEvent: (event: NotificationAction) -> Unit,
    resourcesSurface: ResourceProvider
) {

    val scrollState = rememberScrollState()

    // SpaceBetween keeps the call-to-action at the bottom edge even when the content above is
    // short.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorResource(id = R.color.color_gray50)
            ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.SpaceBetween
    ) {

        // weight(1f, fill = false) caps the scroll area at the height left after the
        // call-to-action bar but lets it shrink to its content, so the button is never scrolled
        // away; verticalScroll before padding makes the padding scroll with the content.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(dimensionResource(id = R.dimen.dimen_16))
                .weight(weight = 1f, fill = false),
            verticalArrangement = Arrangement.Top
        ) {

            // The when has no else, so NotificationInboxItem must be sealed; adding a subtype
            // breaks compilation here and at every similar when below.
            val status = when (details) {
                is NotificationInboxItem.BroadcastNotification -> details.status
                is NotificationInboxItem.SubscriptionNotification -> details.status
            }

            // Only EXPIRED shows the banner; every other status renders nothing extra.
            if (status == NotificationStatus.EXPIRED) {
                NotificationExpiredBanner()
            }

            // mergeDescendants makes header and title one focusable node, and clearAndSetSemantics
            // replaces the children's own semantics with the custom description; the body sits
            // outside this column and stays separately readable.
            Column(
                modifier = Modifier
                    .semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics { ContentDescriptionLambda(details, resourcesSurface).invoke(this) },
                verticalArrangement = Arrangement.Top
            ) {

                //region Header
                NotificationDetailsHeader(
                    details = details,
                    resourcesSurface = resourcesSurface
                )
                //endregion Header

                //region Title
                val displayTitle = when (details) {
                    is NotificationInboxItem.BroadcastNotification -> details.title
                    is NotificationInboxItem.SubscriptionNotification -> details.title
                }
                // The item's title is shown here, while the header uses getDisplayTitle's result
                // as its timestamp text.
                NotificationDetailsTitle(title = displayTitle)
                //endregion Title
            }

            //region Body
            val body = when (details) {
                is NotificationInboxItem.BroadcastNotification -> details.body
                is NotificationInboxItem.SubscriptionNotification -> details.body
            }
            // The body string is treated as HTML markup, not plain text.
            NotificationDetailsBody(body = body)
            //endregion Body
        }

        // Placed outside the scrolling column so the button stays fixed below the content.
        CTAIfApplicable(
            details = details,
            processEvent = processEvent
        )
    }
}

/**
 * Shows the expired-savings message with 8dp above and 24dp below, separating it from the header.
 */
@Composable
fun NotificationExpiredBanner() {
    Box(
        modifier = Modifier
            .padding(
                top = 8.dp,
                bottom = 24.dp
            )
    ) {
        infoBanner(
            text = stringResource(R.string.txt_banner_expired_savings_message)
        )
    }
}

@Composable
fun NotificationDetailsHeader(
    details: NotificationInboxItem,
    resourcesSurface: ResourceProvider
) {

    // Both branches pass getDisplayTitle's result as the timestamp; only the subscription header
    // adds stop names and a mode icon.
    when (details) {

        is NotificationInboxItem.BroadcastNotification -> {
            //region Broadcast notification header
            val displayTitle = details.getDisplayTitle(resourcesSurface = resourcesSurface)
            BroadcastNotificationHeader(timestamp = displayTitle)

            //endregion Broadcast notification header
        }

        is NotificationInboxItem.SubscriptionNotification -> {
            //region Subscription notification header
            val displayTitle = details.getDisplayTitle(resourcesSurface = resourcesSurface)
            // The mode's smallIconResId selects the transport icon shown before the from/to tag.
            SubscriptionNotificationHeader(
                from = details.fromStopName,
                to = details.toStopName,
                timestamp = displayTitle,
                resourcesSurface = resourcesSurface,
                modeIconResId = details.mode.smallIconResId
            )

            //endregion Subscription notification header
        }
    }
}

@Composable
fun NotificationDetailsTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .padding(
                top = 16.dp
            ),
        style = TextColorProvider.titleTextStyle()
    )
}

/**
 * A thin wrapper that adds 8dp of top spacing under the title.
 */
@Composable
fun NotificationDetailsBody(body: String) {

    HtmlText(
        modifier = Modifier
            .padding(
                top = 8.dp
            ),
        htmlString = body
    )
}

@Composable
fun CTAIfApplicable(
    details: NotificationInboxItem,
    processEvent: (event: NotificationAction) -> Unit
) {
    // A broadcast gets a button only when its url is non-empty, while a subscription always gets
    // one.
    when (details) {
        is NotificationInboxItem.BroadcastNotification -> {
            //region Broadcast CTA
            if (details.url.isNotEmpty()) {
                NotificationDetailsCTA(
                    cta = stringResource(id = R.string.btn_broadcast_notification_open_link),
                    onCTAClicked = remember(processEvent, details) {
                        // The result serves directly as the () -> Unit click handler; it hands the
                        // broadcast item to processEvent.
                        OpenBroadcastUrlAction(
                            onAction = processEvent,
                            item = details
                        )
                    }
                )
            }

            //endregion Broadcast CTA
        }

        is NotificationInboxItem.SubscriptionNotification -> {
            //region Subscription CTA
            NotificationDetailsCTA(
                cta = stringResource(id = R.string.btn_subscription_notification_view_trip),
                onCTAClicked = remember(processEvent, details) {
                    // Works the same way as the broadcast action, but for a subscription item and
                    // its trip.
                    SubscriptionTripAction(
                        onAction = processEvent,
                        item = details
                    )
                }
            )
            //endregion Subscription CTA
        }
    }
}

/**
 * The bar is 82dp tall and the button's 16dp padding is applied before its 50dp height, so 50 + 16
 * × 2 = 82dp exactly fills the bar.
 */
@Composable
fun NotificationDetailsCTA(cta: String, onCTAClicked: () -> Unit) {

    Box(
        modifier = Modifier
            .height(82.dp)
            .fillMaxWidth()
            .background(color = Color.White),
        contentAlignment = Alignment.Center
    ) {

        // enabled is fixed at true; the button is hidden rather than disabled when no action
        // applies.
        BlueButton(
            onClick = { onCTAClicked() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .height(50.dp),
            enabled = true,
            text = cta
        )
    }
}

@Composable
fun BroadcastNotificationHeader(
    timestamp: String
) {

    // SpaceBetween pins the default icon to the start and the time to the end of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        NotificationDefaultIcon()

        NotificationTime(
            modifier = Modifier.padding(start = 8.dp),
            timestamp = timestamp
        )
    }
}

@Composable
fun SubscriptionNotificationHeader(
    from: String,
    to: String,
    timestamp: String,
    resourcesSurface: ResourceProvider,
    modeIconResId: Int
) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            NotificationModeIcon(iconRes = modeIconResId)

            // This inner row fills the width remaining after the mode icon, so SpaceBetween pushes
            // the time to the far edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {

                // Row measures unweighted children first, so the time gets its full width; the tag
                // then takes what is left with fill = false, so a long from/to label shrinks
                // instead of pushing the time off screen.
                NotificationTag(
                    modifier = Modifier
                        .weight(
                            weight = 1f,
                            fill = false
                        )
                        .padding(start = 16.dp),
                    from = from,
                    to = to,
                    resourcesSurface = resourcesSurface
                )

                NotificationTime(
                    modifier = Modifier.padding(start = 8.dp),
                    timestamp = timestamp
                )
            }
        }
    }
}
