/*
 * Draws the booking confirmation screen from a BookingConfirmUiState and reacts to its one-shot
 * events. BookingConfirmScreen watches uiState.uiEvents. When a DetailsState carries both
 * messages, it opens MainActivity with them. When either message is missing, it finishes the
 * activity with a result. In both cases it then consumes the event. All other state is passed
 * field by field to BookingConfirmScreenContent. That function lays a loading overlay over a
 * Scaffold holding either the tracking view or the confirm view, followed by the alert dialog. The
 * CTA callbacks from the caller are passed through unchanged.
 */
package au.com.lansaria.ondemand.ui.lanveno.bookingconfirm

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.ui.compose.AlertDialogData
import app.ui.compose.ContentWithFullScreenLoadingIndicator
import app.ui.compose.AlertDialogComponent as alertDialogComponent
import au.com.calvelix.travel.application.presentation.MainActivity
import bookingconfirm.map.BookingConfirmUiState
import bookingconfirm.map.BookingConfirmView
import bookingconfirm.map.BookingTrackingView
import timber.log.Timber

@Composable
internal fun BookingConfirmScreen(
    uiState: BookingConfirmUiState,
    ctaAction1: () -> Unit,
    ctaAction2: () -> Unit,
    consumeUiEvent: () -> Unit,
    closeScreenAction: () -> Unit,
) {
    val context = LocalContext.current
    // This is null when the context is not an Activity; the event below is then still consumed,
    // but nothing navigates or finishes.
    val currentActivity = context as? Activity

    // The empty handler swallows every system back press, so the screen can be left only through
    // its own actions.
    BackHandler(enabled = true) {}

    // Keyed on the event, so the block runs again only when a different event value arrives; event
    // types other than DetailsState are ignored and left unconsumed.
    LaunchedEffect(uiState.uiEvents) {
        uiState.uiEvents?.let { callEvent ->
            when (callEvent) {
                is BookingState.DetailsState -> {
                    currentActivity?.apply {
                        // Both messages present means there is a success to announce, so
                        // MainActivity is started with an extra to recreate its screens and with
                        // the title and subtitle to show.
                        if (callEvent.primary != null && callEvent.secondary != null) {
                            val intent = Intent(this, MainActivity::class.java)
                            intent.putExtra("EXTRA_FORCE_RECREATE_ALL_SCREENS", true)
                            intent.putExtra("EXTRA_SUCCESS_MESSAGE_TITLE", callEvent.primary)
                            intent.putExtra("EXTRA_SUCCESS_MESSAGE_SUBTITLE", callEvent.secondary)
                            startActivity(intent)
                        } else {
                            // If either message is missing, the activity closes with result code 2
                            // for its caller instead.
                            setResult(2)
                            finish()
                        }
                    }

                    // Clearing the event after handling it keeps a later recomposition from
                    // navigating or finishing a second time.
                    consumeUiEvent()
                }
                else -> {
                }
            }
        }
    }

    BookingConfirmScreenContent(
        showLoading = uiState.showLoading,
        tripDto = uiState.tripDetails,
        lastUpdated = uiState.lastUpdated,
        lastUpdatedContentDesc = uiState.lastUpdatedContentDescription,
        pollingInterval = uiState.pollingInterval,
        showTracking = uiState.showTracking,
        bottomContentHeight = uiState.bottomContentHeight,
        showCancel = uiState.showCancel,
        alertDialogData = uiState.alertDialogData,
        closeScreenAction = closeScreenAction,
        ctaAction1 = ctaAction1,
        ctaAction2 = ctaAction2,
    )
}

/**
 * The opt-in is required for testTagsAsResourceId, which is experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun BookingConfirmScreenContent(
    showLoading: Boolean,
    tripDto: BookingConfirmScreenTripDTO?,
    lastUpdated: String,
    lastUpdatedContentDesc: String,
    pollingInterval: Int,
    showTracking: Boolean,
    bottomContentHeight: Int,
    showCancel: Boolean,
    alertDialogData: AlertDialogData?,
    closeScreenAction: () -> Unit,
    ctaAction1: () -> Unit,
    ctaAction2: () -> Unit,
) {
    Timber.d("showLoading>>> = $showLoading")

    // Remembered across recompositions and starting from a default AlertDialogData, so the dialog
    // component always has data to render.
    val alertDialogState = remember { mutableStateOf(AlertDialogData()) }

    ContentWithFullScreenLoadingIndicator(
        modifier = Modifier,
        showOverlay = showLoading,
        loadingIndicatorAccessibilityDescription = stringResource(id = R.string.indicator_loading),
        content = {
        Scaffold(
            modifier = Modifier.semantics { testTagsAsResourceId = true },
            content = { _ ->
                tripDto?.let {
                    // Nothing in the body is drawn until trip details exist. showTracking then
                    // picks the tracking view, which also gets the last-updated text, polling
                    // interval and cancel flag, over the plain confirm view.
                    if (showTracking) {
                        BookingTrackingView(
                            it,
                            lastUpdated,
                            lastUpdatedContentDesc,
                            pollingInterval,
                            bottomContentHeight,
                            showCancel,
                            ctaAction1,
                            ctaAction2
                        )
                    } else {
                        BookingConfirmView(
                            it,
                            bottomContentHeight,
                            ctaAction1,
                            ctaAction2
                        )
                    }
                }
                alertDialogData?.let {
                    alertDialogState.value = it
                } ?: run {
                    // With no new dialog data, the last shown values are kept, since copy() builds
                    // an instance with the same fields.
                    alertDialogState.value = alertDialogState.value.copy()
                }

                alertDialogComponent(alertDialogState.value)
            }
        )

    })
}
