/*
 * Exit handler for the location picker that records an analytics event and then closes the trip
 * planner activity.
 */
package app.ui.events

import au.com.lansaria.ondemand.ui.OnDemandTripPlannerActivity
import locationpicker.JourneyEndpoint
import locationpicker.LocationPickerUserEvent
import locationpicker.LocationPickerViewModel

class ExitOnDropoffAction(
    val viewModel: LocationPickerViewModel,
    val activity: OnDemandTripPlannerActivity
) : Function0<Unit> {
    override fun invoke() {
        val userEvents: LocationPickerUserEvent = LocationPickerUserEvent.Exit
        val vm = viewModel
        // userEvents is always Exit here, so the tracking branch runs on every call.
        if (userEvents is LocationPickerUserEvent.Exit) {
            // For example, a flow origin of ON_DEMAND_FLOW with mode ORIGIN sends "on_demand" with
            // origin_selection set to dropoff_exit.
            vm.analyticsComponent.track(
                if (vm.origin == BookingOrigin.ON_DEMAND_FLOW) "on_demand" else "on_demand_trip_planner",
                mapOf((if (vm.lanveNoMode == JourneyEndpoint.ORIGIN) "origin_selection" else "destination_selection") to "dropoff_exit"),
            )
        }
        // The activity finishes only after tracking, so the event is sent first.
        activity.finish()
    }
}
