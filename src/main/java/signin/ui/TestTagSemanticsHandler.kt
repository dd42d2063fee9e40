/*
 * Stateless semantics block that sets testTagsAsResourceId, so Compose test tags show up as
 * resource ids; needs the experimental opt-in.
 */
package signin.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
internal object TestTagSemanticsHandler : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.testTagsAsResourceId = true
    }
}
