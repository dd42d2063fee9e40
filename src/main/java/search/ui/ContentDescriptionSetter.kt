package search.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Sets the given text as the content description.
 */
class ContentDescriptionSetter(private val description: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Overwrites any content description already set on this receiver.
        receiver.contentDescription = description
    }
}
