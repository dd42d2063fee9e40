package search.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics block that sets no properties.
 */
val EmptySemanticsBlock = { _: SemanticsPropertyReceiver -> }
