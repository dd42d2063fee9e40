/*
 * One callback class with two jobs chosen by mode. Mode 0 handles a transport mode selection, and
 * any other mode sets a semantics content description from target. The argument types must match
 * the mode, or the casts throw.
 */
package app.ui.notification

import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.analyticsTag
import au.com.calvelix.travel.application.domain.models.isSingleBus
import au.com.calvelix.travel.application.presentation.notification.tripsearch.NotificationSupportedModesActivity

class NotificationModesAction(private val target: Any, private val mode: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Mode 0 needs target to be a NotificationSupportedModesActivity and p1 to be a set of
        // modes. A set that is a single bus opens bus route search; any other set opens trip
        // search with the modes. Both use the presenter's origin.
        if (mode == 0) {
            val selectedModes = p1 as Set<TransportMode>
            val presenter = (target as NotificationSupportedModesActivity).presenter
            val modesParameterValue = selectedModes.analyticsTag()
            presenter.analyticsComponent.trackModesSelected(modesParameterValue)
            val isBusMode = selectedModes.isSingleBus()
            val origin = presenter.origin
            val view = presenter.viewSurface
            if (isBusMode) {
                view.openBusRouteSearch(origin)
            } else {
                view.openTripSearch(origin, selectedModes)
            }
        } else {
            // These bare casts smart-cast p1 and target for the assignment below, and they throw
            // if the types do not match.
            p1 as SemanticsPropertyReceiver
            target as String
            p1.contentDescription = target
        }
    }
}
