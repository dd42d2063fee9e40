/*
 * Draws the given content and, while showOverlay is true, covers it with a half-transparent black
 * layer and a progress spinner. The layer carries the loading description as an assertive live
 * region, so screen readers announce it, while the spinner's own semantics are cleared. A
 * remembered FocusRequester moves focus to the spinner whenever it is positioned.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics

@Composable
internal fun ContentWithFullScreenLoadingIndicator(
    modifier: Modifier,
    showOverlay: Boolean,
    content: @Composable () -> Unit,
    loadingIndicatorAccessibilityDescription: String
) {
    // remember keeps one requester across recompositions, so the modifier and the requestFocus
    // call target the same node.
    val requester = remember { FocusRequester() }
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Content is placed first so the overlay children stack above it inside the Box.
        content()
        if (showOverlay) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .semantics(false) {
                        contentDescription = loadingIndicatorAccessibilityDescription
                        // Assertive mode interrupts ongoing speech so the loading state is
                        // announced at once.
                        liveRegion = LiveRegionMode.Assertive
                    }
                    .background(Color.Black.copy(alpha = 0.5f))
            )
            // The column wraps only the spinner's height, so the Box's center alignment puts the
            // spinner in the middle.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // focusRequester must come before focusable so the request reaches this focus
                // target.
                CircularProgressIndicator(
                    // Focus moves to the indicator once it has been laid out
                    modifier = Modifier
                        .focusRequester(requester)
                        .focusable()
                        .onGloballyPositioned { requester.requestFocus() }
                        .clearAndSetSemantics(EmptyClearSemantics)
                        .testTag("progress_indicator"),
                )
            }
        }
    }
}
