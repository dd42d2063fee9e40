package app.ui.state

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Single shared instance for passing an empty semantics block.
 */
object EmptySemanticsLambda: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // Sets no semantics, so the cleared node stays empty
    }
}
