/*
 * Composes the widget body with a click action built from the stored intent, request code and four
 * text values.
 */
package galretor

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.glance.GlanceId
import androidx.glance.action.Action

private class WidgetUILambda(
    private val ui: GalreTorWidget,
    private val state: GalreTorWidgetData,
    private val glanceId: GlanceId,
    private val intent: Intent,
    private val requestCode: Long,
    private val firstText: String,
    private val secondText: String,
    private val thirdText: String,
    private val fourthText: String,
) {

    @Composable
    operator fun invoke() {
        // Kept as a lambda so tripOpenAction runs each time a row asks for an action, not once
        // here.
        val clickAction: () -> Action = { ui.tripOpenAction(intent, requestCode, firstText, secondText, thirdText, fourthText) }
        ui.WidgetBody(state = state, gladnceid = glanceId, clickAction = clickAction)
    }
}
