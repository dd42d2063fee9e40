/*
 * Defines semantics that expose Compose test tags as Android resource ids, which CarouselItem
 * applies alongside its testTag.
 */
package app.ui.compose

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(ExperimentalComposeUiApi::class)
internal val TestTagSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTagsAsResourceId = true
}
