/*
 * Lets code that expects a ServiceAreaViewModel.Factory build view models through the delegate.
 */
package app.tracking

import app.ondemand.servicearea.ServiceAreaViewModel
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO

/** ServiceAreaViewModel.Factory over [TrackingViewModelFactory]. */
class TrackingViewModelAssistedFactory(
    private val delegateFactory: TrackingViewModelFactory,
) : ServiceAreaViewModel.Factory {
    /**
     * Each call returns a new view model built by the delegate for the given list.
     */
    override fun create(serviceAreaList: ArrayList<OnDemandServiceAreaDTO>): ServiceAreaViewModel =
        delegateFactory.get(serviceAreaList)
}
