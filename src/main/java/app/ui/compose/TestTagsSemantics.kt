/*
 * Semantics block that sets testTagsAsResourceId, exposing test tags in the affected subtree as
 * resource ids to UI automation tools.
 */
package app.ui.compose

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(ExperimentalComposeUiApi::class)
internal object TestTagsSemantics : (SemanticsPropertyReceiver) -> Unit {
	override fun invoke(receiver: SemanticsPropertyReceiver) {
		receiver.testTagsAsResourceId = true
	}
}
