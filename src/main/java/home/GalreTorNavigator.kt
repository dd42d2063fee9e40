/*
 * Sends the user from the stored fragment to trip screens. showResults passes origin and
 * destination stops, the search type and transport modes to the GalreTor flow as a Results flow
 * type. openTripPlanner starts TripPlannerOverlayActivity with the given points as extras.
 */
package home

import android.content.Intent
import app.galretor.internal.GalreTorNavigator as GalreTorFlow
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorFlowType
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity
import app.base.BaseFragment
import javax.inject.Inject

class GalreTorNavigator @Inject constructor(
    val fragment: BaseFragment,
    val galreTorFlow: GalreTorFlow,
) {
    fun showResults(
        origin: GalreTorStop,
        destination: GalreTorStop,
        searchType: SearchType,
        searchTransportModes: Set<*>,
    ) {
        // The cast is unchecked, so a set of another element type is accepted here and fails only
        // when its elements are used as TransportMode.
        @Suppress("UNCHECKED_CAST")
        galreTorFlow.startGalreTor(
            flowType = GalreTorFlowType.Results(
                fromGalreTorStop = origin,
                toGalreTorStop = destination,
                searchType = searchType,
                searchTransportModes = searchTransportModes as Set<TransportMode>,
            ),
            fragment = fragment
        )
    }

    fun openTripPlanner(origin: TripPoint?, destination: TripPoint?) {
        // requireContext() throws IllegalStateException if the fragment is not attached.
        val intent = Intent(fragment.requireContext(), TripPlannerOverlayActivity::class.java)
        // A null point adds no extra, so the activity finds the key absent rather than holding
        // null.
        origin?.let { intent.putExtra("ORIGIN", it) }
        destination?.let { intent.putExtra("DESTINATION", it) }
        fragment.startActivity(intent)
    }
}
