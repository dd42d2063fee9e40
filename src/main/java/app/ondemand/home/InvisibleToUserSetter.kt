/*
 * A shared semantics block that hides a node from accessibility services; the opt-in is required
 * because invisibleToUser is experimental Compose API.
 */
package app.ondemand.home

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.invisibleToUser

public object InvisibleToUserSetter : (SemanticsPropertyReceiver) -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    public override operator fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.invisibleToUser()
    }
}
