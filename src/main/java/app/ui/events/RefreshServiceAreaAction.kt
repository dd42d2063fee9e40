/*
 * Starts a coroutine on the picker's scope that resets its location.
 */
package app.ui.events

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import locationpicker.LocationPickerViewModel

class RefreshServiceAreaAction(val viewModel: LocationPickerViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.viewModelScope.launch { viewModel.resetLocation() }
    }
}
