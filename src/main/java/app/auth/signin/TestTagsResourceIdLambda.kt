/*
 * Semantics block that sets testTagsAsResourceId to true, which exposes Compose test tags as
 * resource ids to UI testing tools.
 */
package app.auth.signin

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

internal object TestTagsResourceIdLambda : Function1<SemanticsPropertyReceiver, Unit> {
  @OptIn(ExperimentalComposeUiApi::class)
  override fun invoke(receiver: SemanticsPropertyReceiver) {
    receiver.testTagsAsResourceId = true
  }
}
