/*
 * Supplies a shared semantics block that sets no properties when invoked; every caller reuses the
 * single INSTANCE.
 */
package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class SemanticsBlock2 private constructor() : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {}

    companion object {
        val INSTANCE = SemanticsBlock2()
    }
}
