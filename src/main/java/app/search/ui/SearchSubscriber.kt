/*
 * Reacts to a refreshed config value by cancelling any running fetch job. It then launches a new
 * LocationFetchCoroutine with the stored query text, using the value as the result limit.
 */
package app.search.ui

import androidx.lifecycle.viewModelScope
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.LocationSearchViewModel
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.functions.Consumer

internal class SearchSubscriber(
    private val viewModel: LocationSearchViewModel,
    private val cache: String,
) : Consumer<Int> {
    override fun accept(maxLocations: Int) {
        viewModel.activeJob?.let { j -> if (j.isActive) j.cancel() }
        viewModel.activeJob = viewModel.viewModelScope.launch(viewModel.dispatcher) {
            LocationFetchCoroutine(viewModel, cache, maxLocations).invoke()
        }
    }
}
