/*
 * Semantics lambda that adds no property, kept as one shared object.
 */
package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object EmptySemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {}
}
