/*
 * A semantics block that sets no properties; DEFAULT is one shared instance, also exposed as a
 * static field to Java.
 */
package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class EmptySemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        // empty
    }
    companion object {
        @JvmStatic
        val DEFAULT = EmptySemanticsLambda()
    }
}
