/*
 * Publishes the saved locations from a load result into the search screen's UI state, replacing
 * the previous list.
 */
package app.di.factories

import app.tasks.LocationsTask
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchViewModel

class SavedLocationsConsumer(
    private val viewModel: GalreTorSearchViewModel
) : io.reactivex.rxjava3.functions.Consumer<LocationsTask.LocationsResult> {
    override fun accept(t: LocationsTask.LocationsResult) {
        viewModel.uiState.savedLocations.value = t.locations
    }
}
