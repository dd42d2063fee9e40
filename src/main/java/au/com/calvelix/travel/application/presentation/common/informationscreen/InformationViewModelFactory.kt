/*
 * Adapts the assisted factory to ViewModelProvider so it can create an InformationViewModel for
 * the stored DTO.
 */
package au.com.calvelix.travel.application.presentation.common.informationscreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InformationViewModelFactory(
    private val factory: InformationViewModel.AssistedFactory,
    private val information: InformationDTO
)
    : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(information) as T
    }
}
