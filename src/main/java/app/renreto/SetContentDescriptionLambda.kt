/*
 * Semantics block as a function object: applied to a receiver, it sets that node's content
 * description to the string given at construction.
 */
package app.renreto

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class SetContentDescriptionLambda(
    val contentDescription: String
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.contentDescription = contentDescription
    }
}
