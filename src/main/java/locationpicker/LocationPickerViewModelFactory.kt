package locationpicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO

/**
 * Factory for creating LocationPickerViewModel instances
 * 
 * @input creator Factory for making ViewModel instances
 * @input serviceArea Service area information
 * @output ViewModel instance of requested type
 */
class LocationPickerViewModelFactory(
        val creator: LocationPickerViewModel.Creator,
        val serviceArea: OnDemandServiceAreaDTO,
): ViewModelProvider.Factory {
    /**
     * Creates a new instance of the ViewModel
     * 
     * @input modelClass Class of the ViewModel to create
     * @output New ViewModel instance
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator.create2(serviceArea) as T
}
