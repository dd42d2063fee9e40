/*
 * Reads the current Glance state as GalreTorWidgetData and renders it through galreTorWidgetUI
 * together with the glance id.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.glance.GlanceId
import androidx.glance.currentState

class ProvideGlanceLambda(private val widget: GalreTorWidget, private val glanceId: GlanceId) {
    @Composable
    fun invoke() {
        val state = (currentState<GalreTorWidgetData>())
        widget.galreTorWidgetUI(galreTorWidgetData = state, glanceId = glanceId)
    }
}
