/*
 * Events the service area screen can raise; here only a tapped area.
 */
package app.ondemand.servicearea

import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO

sealed class ServiceAreaEvent {
    class ServiceAreaClicked(val onDemandServiceArea: OnDemandServiceAreaDTO) : ServiceAreaEvent()
}
