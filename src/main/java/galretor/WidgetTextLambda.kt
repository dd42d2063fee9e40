/*
 * Holds a modifier and text and draws them as the widget footer when invoked.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier

class WidgetTextLambda (private val widget: GalreTorWidget, private val modifier: GlanceModifier, private val text: String) {
    @Composable
    fun invoke() {
        widget.widgetFooter(modifier, text)
    }
}
