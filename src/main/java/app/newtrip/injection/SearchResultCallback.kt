/*
 * Receives the result of the location search screen and updates the chosen trip point. A null
 * output does nothing.
 */
package app.newtrip.injection

import androidx.activity.result.ActivityResultCallback
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerFragment
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.SearchContract

internal class SearchResultCallback(
    private val owner: TripPlannerFragment,
) : ActivityResultCallback<SearchContract.Companion.Output?> {
    override fun onActivityResult(output: SearchContract.Companion.Output?) {
        if (output != null) {
            // The Output tells whether the origin or the destination was picked and which endpoint
            // was selected; both true arguments are passed unchanged.
            owner.presenter.updateTripPoint(true, output.isOrigin, output.selectedEndpoint, true)
        }
    }
}
