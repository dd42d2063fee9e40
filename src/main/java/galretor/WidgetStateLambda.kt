/*
 * When invoked, composes the widget body for the stored data and GlanceId and passes the caller's
 * click-action factory through unchanged.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.glance.GlanceId
import androidx.glance.action.Action

private class WidgetStateLambda(
    private val ui: GalreTorWidget,
    private val state: GalreTorWidgetData,
    private val glanceId: GlanceId,
    private val clickAction: () -> Action
) {

    @Composable
    operator fun invoke() {
        ui.WidgetBody(state = state, gladnceid = glanceId, clickAction = clickAction)
    }
}
