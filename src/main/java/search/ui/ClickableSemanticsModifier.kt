/*
 * Makes a modifier clickable and exposes it to accessibility as one node labelled with the given
 * text. applyTo chains clickable, a merging semantics node with an empty block, then
 * clearAndSetSemantics, which drops the children's semantics and sets only the content
 * description. It uses remember, so it must be called during composition.
 */
package search.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics

/**
 * Makes a modifier clickable with a ripple and replaces its semantics with the given label.
 */
class ClickableSemanticsModifier(
    private val onClick: () -> Unit,
    private val label: String
) {
    @Suppress("DEPRECATION_ERROR")
    @Composable
    fun applyTo(modifier: Modifier): Modifier {
        // No keys, so one interaction source lasts across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        val rippleIndication = rememberRipple()
        // A new CallbackInvoker is built only when the onClick instance changes.
        val clickAction = remember(onClick) { CallbackInvoker(onClick) }

        return modifier
            .clickable(
                interactionSource = interactionSource,
                indication = rippleIndication,
                onClickLabel = null,
                role = null,
                onClick = clickAction
            )
            .semantics(mergeDescendants = true, properties = EmptySemanticsBlock)
            .clearAndSetSemantics(remember(label) { ContentDescriptionSetter(label) })
    }
}
