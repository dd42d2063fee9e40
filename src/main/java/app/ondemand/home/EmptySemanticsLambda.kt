/*
 * Semantics block that sets no properties; EMPTY is one shared instance that callers can reuse.
 */
package app.ondemand.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class EmptySemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) = Unit

    companion object {
        val EMPTY = EmptySemanticsLambda()
    }
}
