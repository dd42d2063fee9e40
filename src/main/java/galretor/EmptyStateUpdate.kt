/*
 * Wraps GalreTorWidget.widgetEmptyDataState as a callable composable and passes its stored
 * modifier on unchanged.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier

class EmptyStateUpdate(
    private val widget: GalreTorWidget,
    private val modifier: GlanceModifier,
) {
    @Composable
    operator fun invoke() {
        widget.widgetEmptyDataState(modifier = modifier)
    }
}
