/*
 * Keeps the state for the summary alert row: the current alerts, the resource provider used for
 * the several-alerts message, and the view that receives the alert text.
 * ServiceDetailsSummaryView.setAlerts reads the last two and writes the alerts after pushing the
 * text.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary

import androidx.compose.runtime.internal.StabilityInferred
import app.landedor.GalreTorAlert
import app.navigation.AndroidResourceProvider
import app.ui.ResourceProvider
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorNavigator
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ServiceDetailsSummaryPresenter @Inject constructor(router: GalreTorNavigator, resourcesSurface: AndroidResourceProvider) {
    var alerts: List<GalreTorAlert> = emptyList()
    val router: GalreTorNavigator = router
    val resourcesSurface: ResourceProvider = resourcesSurface
    lateinit var viewSurface: PresenterView

    interface PresenterView {
        fun setAlertText(text: String?)
    }
}
