/*
 * A single shared one-argument semantics block; invoking it returns without changing the receiver.
 */
package notification.details

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object ClearSemanticsLambda : Lambda<Unit>(1), Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // Adds no semantics properties
    }
}
