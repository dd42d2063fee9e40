/*
 * Reacts to map camera movement by storing the zoom level and starting an address lookup for the
 * new position.
 */
package app.ui.events

import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import locationpicker.LocationPickerViewModel

class LocationChangedHandler(val viewModel: LocationPickerViewModel) :
    Function2<LatLng, Float, Unit> {
    override fun invoke(latLng: LatLng, zoom: Float) {
        viewModel.zoomLevel = zoom
        // Cancelling the previous job means only the latest camera position is resolved.
        viewModel.currentJob?.cancel(null)
        viewModel.currentJob = viewModel.viewModelScope.launch { viewModel.resolveLocation(latLng, zoom) }
    }
}
