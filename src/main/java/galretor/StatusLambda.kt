/*
 * When invoked, composes the widget's loading indicator and passes it the stored widget state and
 * modifier.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier

private class StatusLambda(
    private val ui: GalreTorWidget,
    private val modifier: GlanceModifier,
    private val status: GalreTorWidgetState
) {

    @Composable
    operator fun invoke() {
        ui.loadingIndicator(modifier, widgetState = status)
    }
}
