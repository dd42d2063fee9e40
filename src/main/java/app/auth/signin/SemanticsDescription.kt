/*
 * Marks a node as an assertive live region with the given content description, so accessibility
 * services announce changes at once and interrupt current speech.
 */
package app.auth.signin

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion

// Assertive live-region semantics with a content description
internal class SemanticsDescription(private val description: String) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.liveRegion = LiveRegionMode.Assertive
        receiver.contentDescription = description
    }
}
