/*
 * Semantics block that turns on testTagsAsResourceId, so test tags in the subtree it is attached
 * to are exposed as resource IDs.
 */
package app.error.compose

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

// parameters is Function1, 0 properties
object TestTagsResourceIdSemantics : (SemanticsPropertyReceiver) -> Unit {
    // signature: (SemanticsPropertyReceiver) -> Unit
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The setter is experimental in Compose UI, hence the opt-in.
        receiver.testTagsAsResourceId = true
    }
}
