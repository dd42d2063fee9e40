/*
 * Adapts the location picker's Creator to PlannerViewModelFactory by passing the service area
 * straight through.
 */
package app.planner

import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO
import locationpicker.LocationPickerViewModel

/** The location picker's Creator over [PlannerViewModelFactory]. */
class PlannerViewModelAssistedFactory(
    private val delegateFactory: PlannerViewModelFactory,
) : LocationPickerViewModel.Creator {
    /**
     * Each call builds a new view model.
     */
    override fun create2(serviceArea: OnDemandServiceAreaDTO): LocationPickerViewModel =
        delegateFactory.get(serviceArea)
}
