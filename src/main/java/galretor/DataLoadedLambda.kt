/*
 * Composable wrapper that draws the widget's departing-services list from values stored when it
 * was built.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.glance.action.Action
import kotlinx.collections.immutable.ImmutableList

private class DataLoadedLambda(
    private val departures: ImmutableList<GalreTorServiceDTO>?,
    private val ui: GalreTorWidget,
    private val clickAction: () -> Action
) {

    @Composable
    operator fun invoke() {
        // A null list skips the call, so nothing is emitted in this slot.
        departures?.let { ui.DepartingServicesList(departures = departures, clickAction = clickAction) }
    }
}
