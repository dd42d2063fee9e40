/*
 * Receives the location disclosure result and acts only while the search processor's current state
 * is searchable. For result code 2000 it resets the search, and for any other code it shows the
 * location error.
 */
package app.newtrip.injection

import androidx.activity.result.ActivityResultCallback
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureContract.Companion.Output
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerFragment
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerPresenter2

class TripPlannerLocationCallback(
    private val tripPlanner: TripPlannerFragment
) : ActivityResultCallback<Output> {
    override fun onActivityResult(result: Output) {
        if (result.resultCode == 2000) {
            tripPlanner.presenter.tripSearchProcessor.run {
                val state = stateHolder.state
                // When the state is not searchable, a 2000 result is ignored without resetting.
                if (state.value.isSearchable()) {
                    reset()
                }
            }
        } else {
            tripPlanner.presenter.tripSearchProcessor.run {
                val state = stateHolder.state
                // Only non-2000 codes reach here, and the error is wrapped in a
                // StringResException.
                if (state.value.isSearchable()) {
                    // 2131955756 is a string resource id
                    showError(TripPlannerPresenter2.StringResException(R.string.trip_planner_location_on_activity_result))
                }
            }
        }
    }
}
