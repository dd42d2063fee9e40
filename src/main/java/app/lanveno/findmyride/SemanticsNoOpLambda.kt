/*
 * A semantics block that sets nothing, for call sites that need a semantics lambda but no
 * properties.
 */
package app.lanveno.findmyride

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object SemanticsNoOpLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Leaves the node's semantics unchanged.
    }
}
