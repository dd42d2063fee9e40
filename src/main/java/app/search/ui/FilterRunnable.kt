/*
 * Retry action that reruns searchLocations with the same filter text. SearchErrorHandler hands it
 * to the error reporter.
 */
package app.search.ui

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel

internal class FilterRunnable(
    private val viewModel: LocationSearchViewModel,
    private val filterString: String,
) : Runnable {
    override fun run() {
        viewModel.searchLocations(filterString)
    }
}
