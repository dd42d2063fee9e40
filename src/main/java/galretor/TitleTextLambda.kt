/*
 * When invoked, composes the widget's LineNumber element: the stored title fills its text argument
 * and the subtitle fills its title argument.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier

private class TitleTextLambda(
    private val ui: GalreTorWidget,
    private val modifier: GlanceModifier,
    private val title: String,
    private val subtitle: String
) {

    @Composable
    operator fun invoke() {
        ui.LineNumber(modifier = modifier, text = title, title = subtitle)
    }
}
