/*
 * Stores its arguments so that invoking it draws the departing-services list with the given
 * modifier.
 */
package galretor

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import kotlinx.collections.immutable.ImmutableList

private class DepartureListLambda(
    private val ui: GalreTorWidget,
    private val modifier: GlanceModifier,
    private val departures: ImmutableList<GalreTorServiceDTO>,
    private val clickAction: () -> Action
) {

    @Composable
    operator fun invoke() {
        // Unlike DataLoadedLambda, the list here is non-null and the modifier is forwarded.
        ui.DepartingServicesList(modifier = modifier, departures = departures, clickAction = clickAction)
    }
}
