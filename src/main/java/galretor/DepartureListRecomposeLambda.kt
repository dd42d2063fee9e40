/*
 * Stores its arguments and, when invoked, composes the widget's loaded-data state with them.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import kotlinx.collections.immutable.ImmutableList

/* A widget that shows a scrollable list of departing services. */
private class DepartureListRecomposeLambda(
    private val ui: GalreTorWidget,
    private val modifier: GlanceModifier,
    private val departures: ImmutableList<GalreTorServiceDTO>,
    private val clickAction: () -> Action,
) {

    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so their order must match WidgetDataLoadedState's
        // parameter order.
        ui.WidgetDataLoadedState(modifier, departures, clickAction)
    }
}
