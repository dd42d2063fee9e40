/*
 * Semantics block that turns on testTagsAsResourceId, so test tags in the subtree it is applied to
 * are exposed as resource IDs to UI automation.
 */
package ondemand.ui

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(ExperimentalComposeUiApi::class)
val testTagsAsResourceIdSemantics: SemanticsPropertyReceiver.() -> Unit = {
    this.testTagsAsResourceId = true
}
