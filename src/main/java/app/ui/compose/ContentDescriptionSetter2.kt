/*
 * Supplies a semantics block that sets a node's content description, using the fallback text
 * whenever the given description is null.
 */
package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class ContentDescriptionSetter2(
    private val description: String?,
    private val fallbackDescription: String
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertiesReceiver: SemanticsPropertyReceiver) {
        semanticsPropertiesReceiver.contentDescription = description ?: fallbackDescription
    }
}
