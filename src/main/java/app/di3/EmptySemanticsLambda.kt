/*
 * Provides one shared no-op semantics block, reached through instance, for places that need a
 * semantics lambda but add no properties.
 */
package app.di3

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

@Suppress("unused")
internal class EmptySemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {

  override fun invoke(p1: SemanticsPropertyReceiver): Unit {
    // Adds no semantics properties.
  }

  companion object {
    val instance: Function1<SemanticsPropertyReceiver, Unit> = EmptySemanticsLambda()
  }
}
