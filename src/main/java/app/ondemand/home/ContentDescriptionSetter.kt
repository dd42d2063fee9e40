/*
 * A reusable semantics block that writes a fixed string as the accessibility content description
 * of whatever node it is applied to.
 */
package app.ondemand.home

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

public class ContentDescriptionSetter(
    public val contentDescription: String,
) : (SemanticsPropertyReceiver) -> Unit {

    public override operator fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = this.contentDescription
    }
}
