/*
 * Closed set of one-off screen events; only NavigateServiceArea carries data, the service areas to
 * show.
 */
package app.journey

import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreasDTO

sealed class UiEvent {
    object ShowError : UiEvent()
    object Finish : UiEvent()
    class NavigateServiceArea(val onDemandServiceAreaList: OnDemandServiceAreasDTO) : UiEvent()
    object LaunchAuth : UiEvent()
}
