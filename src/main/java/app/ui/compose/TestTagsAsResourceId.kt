/*
 * Semantics block that sets testTagsAsResourceId to true, so UI automation tools can see test tags
 * as resource ids. The companion holds one reusable instance.
 */
package app.ui.compose

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

class TestTagsAsResourceId : (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTagsAsResourceId = true
    }
    companion object {
        val instance = TestTagsAsResourceId()
    }
}
