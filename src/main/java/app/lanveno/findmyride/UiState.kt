/*
 * A snapshot of what the screen renders: loading flag, optional dialog, pending event, chosen
 * locations, form data and button label, all defaulting to an idle screen.
 */
package app.lanveno.findmyride

import app.ui.compose.AlertDialogData
import au.com.lansaria.ondemand.ui.lanveno.dto.SelectedJourneyLocationsDTO

data class FindMyRideUiState(
    val showLoading: Boolean = false,
    val alertDialogData: AlertDialogData? = null,
    val uiEvents: FindMyRideEvent? = null,
    val selectedJourneyLocations: SelectedJourneyLocationsDTO? = null,
    val findMyRideScreenDTO: FindMyRideScreenDTO = FindMyRideScreenDTO(),
    val ctaTitle: String = ""
)
