/*
 * Handles the user picking a service area. It first resets the find-my-ride view model to an empty
 * screen DTO. It then asks the service area view model to open the journey location picker for
 * that area. Last, it records an analytics event naming the area's operator.
 */
package app.ui.events

import app.ondemand.servicearea.ServiceAreaEvent
import app.ondemand.servicearea.ServiceAreaViewModel
import app.ondemand.servicearea.UiEvent
import app.lanveno.findmyride.FindMyRideScreenDTO
import app.lanveno.findmyride.FindMyRideViewModel
import au.com.lansaria.ondemand.ui.OnDemandTripPlannerActivity
import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO

class ServiceAreaSelectedHandler(
    private val viewModel: ServiceAreaViewModel,
    private val activity: OnDemandTripPlannerActivity,
    private val dataViewModelLazy: Lazy<FindMyRideViewModel>
) : Function1<OnDemandServiceAreaDTO, Unit> {
    override fun invoke(dto: OnDemandServiceAreaDTO) {
        // Reading value here creates the lazily held view model on the first selection. The reset
        // is done before the picker is requested.
        dataViewModelLazy.value.updateState(
            alertDialogData = null,
            uiEvents = null,
            selectedJourneyLocations = null,
            findMyRideScreenDTO = FindMyRideScreenDTO()
        )

        val event = ServiceAreaEvent.ServiceAreaClicked(dto)
        val origin = activity.getBookingOrigin()

        val serviceAreaClicked = event.onDemandServiceArea

        ServiceAreaViewModel.updateState(
            viewModel,
            viewModel.uiStateFlow,
            uiEvent = UiEvent.OpenJourneyLocationPicker(serviceAreaClicked)
        )

        // ON_DEMAND_FLOW is tracked as on_demand, and every other origin as
        // on_demand_trip_planner.
        val screenName = if (origin == BookingOrigin.ON_DEMAND_FLOW) {
            "on_demand"
        } else {
            "on_demand_trip_planner"
        }
        val params = mapOf(Pair("Service_Operator_Selection", serviceAreaClicked.operatorName))
        viewModel.analyticsComponent.track(screenName, params)
    }
}
