/*
 * Sets the fixed string it was built with as the content description of each semantics receiver it
 * is applied to.
 */
package app.ondemand.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class ContentDescriptionLambda(private val contentDescription: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.contentDescription = this.contentDescription
    }
}
