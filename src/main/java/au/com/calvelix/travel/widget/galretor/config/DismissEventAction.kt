/*
 * A callable action that ignores its invocation context and always asks the activity's view model
 * to emit ConfigEvent.ShowSavedTrips, keeping the current state.
 */
package au.com.calvelix.travel.widget.galretor.config

import app.trips.ConfigEvent

class DismissEventAction(private val activity: GalreTorWidgetConfigureActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.let { vm ->
            val userEvents: GalreTorConfigUserEvents = GalreTorConfigUserEvents.ShowSavedTripsClicked
            if (userEvents is GalreTorConfigUserEvents.ShowSavedTripsClicked) {
                vm.updateState(vm.state, null, ConfigEvent.ShowSavedTrips)
            }
        }
    }
}
