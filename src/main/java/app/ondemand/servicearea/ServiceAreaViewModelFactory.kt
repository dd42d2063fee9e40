/*
 * Adapts ServiceAreaViewModel.Factory to ViewModelProvider.Factory, so the lifecycle library
 * builds the view model with the held service-area list. modelClass is not consulted, and the
 * result is cast to T.
 */
package app.ondemand.servicearea

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO

class ServiceAreaViewModelFactory(
    private val factory: ServiceAreaViewModel.Factory,
    private val serviceAreaList: ArrayList<OnDemandServiceAreaDTO>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = factory.create(serviceAreaList)
        return viewModel as T
    }
}
