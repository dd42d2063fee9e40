/*
 * Holds a modifier and glance id and uses them to draw the widget's not-configured content when
 * invoked.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier

class WidgetContentLambda (private val widget: GalreTorWidget, private val modifier: GlanceModifier, private val glanceId: GlanceId) {
    @Composable
    fun invoke() {
        widget.widgetNotConfiguredState(modifier, glanceId)
    }
}
