/*
 * Semantics lambda that sets no property, so clearAndSetSemantics with it only clears.
 */
package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object EmptyClearSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
