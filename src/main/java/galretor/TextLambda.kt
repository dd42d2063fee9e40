/*
 * When invoked, draws the countdown text through the widget's timeUntilDeparture using the stored
 * modifier.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier

private class TextLambda(
    private val ui: GalreTorWidget,
    private val text: String,
    private val modifier: GlanceModifier
) {

    @Composable
    operator fun invoke() {
        ui.timeUntilDeparture(countdown = text, modifier = modifier)
    }
}
