/*
 * A composable wrapper that renders the activity's ConfigureScreen with the trip list builder and
 * cancel action it was built with.
 */
package app.trips

import androidx.compose.runtime.Composable
import app.collections.persistent.PersistentListBuilderHost
import app.cyrarix.Trip2
import au.com.calvelix.travel.widget.galretor.config.GalreTorWidgetConfigureActivity
import au.com.calvelix.travel.widget.galretor.config.DismissEventAction

class ConfigContentLambda(
    private val activity: GalreTorWidgetConfigureActivity,
    private val state: PersistentListBuilderHost<Trip2>,
    private val onCancel: DismissEventAction
) {
    @Composable
    operator fun invoke() {
        // The arguments are captured when the object is built, so each recomposition passes the
        // same objects.
        activity.ConfigureScreen(state, onCancel)
    }
}
