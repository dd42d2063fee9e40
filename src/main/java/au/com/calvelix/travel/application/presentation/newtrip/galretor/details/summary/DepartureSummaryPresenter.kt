/*
 * Defines the contract a departure summary screen implements and the presenter that carries its
 * injected collaborators and current view. The error and occupancy consumers in this package reach
 * the screen through viewSurface, and each ends in showTripSummary or showUnavailableMessage, so
 * viewSurface must be assigned before either consumer runs. The companion adds a stop-lookup
 * helper that Kotlin can call as an extension and Java as a static.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary

import app.registration2.AccessibleText
import androidx.annotation.VisibleForTesting
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorNavigator
import app.landedor.results.ResourcesProvider
import app.landedor.GalreTorAlert
import app.landedor.RoutePointType
import javax.inject.Inject
import app.location4.Location
import app.occupancy.OccupancyLevel
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import mvp.BasePresenter
import app.ui.AppComponents as DispatcherSurface
import app.ui.ResourceProvider as ResourcesSurface
import actions2.OpenTravelInCarsAction
import app.tripsearch.TripSearchUseCase

class DepartureSummaryPresenter @Inject constructor(
    dispatcherSurface: ActivityTaskDispatcher,
    resourcesSurface: AndroidResourceProvider,
    val galreTorReplacement: ResourcesProvider,
    val router: GalreTorNavigator,
    val tripPlannerUseCaseFactory: TripSearchUseCase
) : BasePresenter() {

    /**
     * Re-exposes the constructor arguments under the AppComponents and ResourceProvider types; the
     * assignment compiles only because each injected type is one of those.
     */
    val dispatcherSurface: DispatcherSurface = dispatcherSurface
    val resourcesSurface: ResourcesSurface = resourcesSurface

    /**
     * Reading this, or view, before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewSurface: SummaryView
    val view: SummaryView get() = viewSurface

    companion object {
        @VisibleForTesting
        @JvmStatic
        fun List<Location>.indexOfLocationType(locationType: RoutePointType): Int {
            // Linear scan that returns the first match: for stops typed A, B, B, a search for B
            // gives 1, and an empty list or no match gives -1.
            for ((index, value) in withIndex()) {
                if (value.locationType == locationType) return index
            }
            return -1
        }

        /** Call form of indexOfLocationType: index of the first stop of the type, -1 if none. */
        @JvmStatic
        fun indexOfStop(stops: List<Location>, locationType: RoutePointType): Int = stops.indexOfLocationType(locationType)
    }

    interface SummaryView {
        fun showTimeDetails(label: Int, status: Int, action: OpenTravelInCarsAction)
        fun hideLoading()
        fun hideContent()
        fun getContentDescriptions(): ContentDescriptions
        fun showTripSummary(level: OccupancyLevel)
        fun clearAlerts()
        fun setAlerts(alerts: List<GalreTorAlert>)
        fun setEntireViewContentDescription(description: String?)
        fun setLineInfo(description: String?)
        fun setTripDuration(tripDuration: AccessibleText)
        fun hideRouteInfo()
        fun showRouteInfo(
            transportMode: TransportMode,
            routeNumber: String?,
            routeName: String?,
            tripDuration: String?,
            headerContentDescription: String
        )

        fun showUnavailableMessage()
        fun hideAlerts()
    }

    /**
     * Every field is nullable, so the view may supply no text for any part of the description.
     */
    data class ContentDescriptions(
        val transportMode: String?,
        val routeNumber: String?,
        val routeName: String?,
        val tripDuration: String?,
        val occupancyLabel: String?,
        val opalNotAvailableLabel: String?,
        val travelInCars: String?
    )
}
