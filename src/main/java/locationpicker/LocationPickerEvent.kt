/*
 * Models picker events; LocationSelected carries the chosen journey locations to whoever reads
 * uiEvents.
 */
package locationpicker

import au.com.lansaria.ondemand.ui.lanveno.dto.SelectedJourneyLocationsDTO

sealed class LocationPickerEvent {

    class LocationSelected(val selectedJourneyLocationsDTO: SelectedJourneyLocationsDTO) : LocationPickerEvent()
}
