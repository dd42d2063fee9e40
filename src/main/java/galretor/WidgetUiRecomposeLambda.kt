/*
 * When invoked, renders the whole widget UI through galreTorWidgetUI for the stored data and
 * GlanceId.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.glance.GlanceId

private class WidgetUiRecomposeLambda(
    private val ui: GalreTorWidget, 
    private val state: GalreTorWidgetData,
    private val glanceId: GlanceId
) {

    @Composable
    operator fun invoke() {
        ui.galreTorWidgetUI(state, glanceId)
    }
}
