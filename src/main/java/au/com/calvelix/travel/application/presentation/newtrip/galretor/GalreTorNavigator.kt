/*
 * Turns screen actions into Android navigation. Each method builds an Intent or a launcher input
 * and starts another screen from the injected activity. Only the stop search reads the shared
 * GalreTorStateHolder, taking its current config at launch time; the other methods work only from
 * their arguments. Bus search sends its result back through the activity's own result callback,
 * while stop search sends it back through the ActivityResultLauncher the caller supplies.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor

import app.landedor.GalreTorAlert
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchActivity
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsActivity
import au.com.calvelix.travel.application.presentation.newtrip.serviceinformation.ServiceInformationActivity
import au.com.calvelix.travel.application.presentation.newtrip.serviceinformation.ServiceInformationItem
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchState
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchContract.Companion.Input
import app.cyrarix.AppFeature
import javax.inject.Inject
import screentype.ScreenType
import app.domain.galretor.toTripPoint

class GalreTorNavigator @Inject constructor(
    val activity: Activity,
    private val intent: Intent,
    val stateHolder: GalreTorStateHolder,
) {
    fun startBusSearch(
        origin: BusSearchState.Origin,
        busSearchType: SearchType.BusSearchType?,
        busSearchQuery: String?,
    ) {
        // The local intent shadows the injected constructor intent, so the injected one is used
        // only by openTripPlanner.
        val intent = Intent(activity, BusSearchActivity::class.java).apply {
            putExtra("BUS_SEARCH_TYPE_EXTRA", busSearchType)
            putExtra("BUS_SEARCH_QUERY_EXTRA", busSearchQuery)
            putExtra("BUS_SEARCH_ORIGIN", origin)
            // Filtering by global ID is always switched off when bus search starts from here.
            putExtra(
                "BUS_SHOULD_FILTER_FOR_GLOBAL_ID",
                false
            )
        }
        // The bus search result arrives at the activity's onActivityResult under this request
        // code, not in this class.
        activity.startActivityForResult(intent, 875)
    }

    fun openServiceDetails(infoId: String?) {
        val context = activity
        val intent =
            Intent(context, ServiceDetailsActivity::class.java)
                .putExtra("INFO_ID_EXTRA", infoId)
        activity.startActivity(intent)
    }

    fun openServiceInformation(highAlerts: List<GalreTorAlert>) {
        // Only each alert's subtitle and content are kept; an empty list still opens the screen
        // with no items.
        val serviceInfoItems = highAlerts.map { alert ->
            ServiceInformationItem(
                alert.subtitle,
                alert.content
            )
        }
        val context = activity
        val intent =
            Intent(context, ServiceInformationActivity::class.java).apply {
                // The mapped list is copied into an ArrayList because this extra method takes an
                // ArrayList.
                putParcelableArrayListExtra(
                    "EXTRA_SERVICE_INFO_ITEMS",
                    ArrayList(serviceInfoItems)
                )
            }
        context.startActivity(intent)
    }

    fun launchStopSearch(
        launcher: ActivityResultLauncher<Input>,
        fromStop: Boolean,
    ) {
        // fromStop picks which end the user is choosing. With true, the screen is FROM, the
        // current toLocation goes in as otherStop and saved stops stay visible. With false, the
        // screen is TO, fromLocation goes in as otherStop and saved stops are forced hidden.
        val screenType = if (fromStop) ScreenType.FROM else ScreenType.TO

        // Config is read once here, so later changes in the state holder do not reach a search
        // that is already open.
        val input = Input(
            600,
            StopSearchState(
                screenType = screenType,
                transportModes = stateHolder.config.value.transportModes,
                otherStop = if (fromStop) stateHolder.config.value.toLocation else stateHolder.config.value.fromLocation,
                feature = AppFeature.DEPARTURE_BOARD,
                shouldForceHideSavedStops = fromStop.not(),
            ),
        )

        launcher.launch(input)
    }

    fun openTripPlanner(
        origin: GalreTorStop,
        destination: GalreTorStop,
        transportModes: List<TransportMode>,
        isFrom: Boolean,
    ) {
        val originTripPoint = origin.toTripPoint(null)
        val destinationTripPoint = destination.toTripPoint(null)
        // The builder gets the injected intent rather than a fresh one, together with both trip
        // points, the chosen modes and the isFrom flag.
        activity.startActivity(
            TripPlannerOverlayActivity.IntentBuilder.createIntent(
                activity,
                intent,
                originTripPoint,
                destinationTripPoint,
                transportModes,
                isFrom,
            )
        )
    }
}
