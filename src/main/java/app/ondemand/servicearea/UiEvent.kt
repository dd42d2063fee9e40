/*
 * One-shot events the service area screen performs, such as opening the location picker.
 */
package app.ondemand.servicearea

import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO

sealed class UiEvent
{
    class OpenJourneyLocationPicker(val onDemandServiceAreaDto: OnDemandServiceAreaDTO) : UiEvent()
}
