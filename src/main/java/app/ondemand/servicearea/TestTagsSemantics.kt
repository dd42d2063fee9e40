/*
 * Holds a reusable semantics block that turns on testTagsAsResourceId, so test tags in that
 * subtree show up as resource ids to UI tests.
 */
package app.ondemand.servicearea

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(ExperimentalComposeUiApi::class)
internal object TestTagsSemantics {
    val testTagSemantics: SemanticsPropertyReceiver.() -> Unit = {
        this.testTagsAsResourceId = true
    }
}
