package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics block that sets no properties.
 */
object SemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Shared singleton; invoking it leaves the receiver's semantics unchanged.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
