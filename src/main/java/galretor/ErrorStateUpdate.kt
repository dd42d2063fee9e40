/*
 * Wraps GalreTorWidget.widgetErrorState as a callable composable. It maps its stored message, icon
 * resource and modifier onto that method's named parameters.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier

class ErrorStateUpdate(
    private val widget: GalreTorWidget,
    private val message: String,
    private val iconRes: Int,
    private val modifier: GlanceModifier,
) {
    @Composable
    operator fun invoke() {
        widget.widgetErrorState(
            errorMessage = message,
            errorImage = iconRes,
            modifier = modifier
        )
    }
}
