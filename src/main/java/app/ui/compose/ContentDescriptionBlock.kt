/*
 * Semantics function object that assigns its stored description string to the receiver's
 * contentDescription each time it is invoked.
 */
package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

// Bloco para o contentDescription para evitar lambda recriada
private class ContentDescriptionBlock(description: String) : (SemanticsPropertyReceiver) -> Unit {
    private val description: String
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = description
    }

    init {
        // Sets the field, which is declared without an initializer.
        this.description = description
    }
}
