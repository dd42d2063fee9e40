package au.com.calvelix.travel.application.presentation.newtrip.galretor.results.header

import app.contracts.AnalyticsComponent
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.galretor.info.GalreTorInfoResults
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.modeDescriptionResId
import au.com.calvelix.travel.application.domain.models.modeSpacingBottomResId
import au.com.calvelix.travel.application.domain.models.modeSpacingEndResId
import au.com.calvelix.travel.application.domain.models.modeSpacingStartResId
import au.com.calvelix.travel.application.domain.models.modeSpacingTopResId
import au.com.calvelix.travel.application.domain.models.standardIconResId
import au.com.calvelix.travel.application.presentation.bussearch.BusSearchState
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType.BusSearchType
import au.com.calvelix.travel.application.presentation.newtrip.common.getBusRouteName
import au.com.calvelix.travel.application.presentation.newtrip.common.toSearchKind
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorNavigator
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import au.com.calvelix.travel.application.presentation.stopsearch.search.GalreTorSearchContract
import app.domain.galretor.GalreTorInteractor as GalreTorInfoUseCaseFactory
import javax.inject.Inject
import app.navigation.ActivityTaskDispatcher as AndroidDispatcherSurface
import app.navigation.AndroidResourceProvider as AndroidResourcesSurface
import mvp.BasePresenter
import recentsearch.usecase.SearchRecentLocations as RecentSearchUseCaseFactory
import app.ui.AppComponents as DispatcherSurface
import app.ui.ResourceProvider as ResourcesSurface
import app.domain.galretor.toTripPoint
import trip.query.SaveTripQuery

/**
 * Keeps the header view in step with the config in GalreTorStateHolder and builds the
 * SaveTripQuery from it. viewSurface must be assigned before any method that uses the view is
 * called.
 */
class GalreTorHeaderPresenter @Inject constructor(
    resourcesSurface: AndroidResourcesSurface,
    galreTorStateHolder: GalreTorStateHolder,
    analyticsComponent: AnalyticsComponent,
    galreTorInfoUseCaseFactory: GalreTorInfoUseCaseFactory,
    dispatcherSurface: AndroidDispatcherSurface,
    inEditMode: Boolean,
    galreTorRouter: GalreTorNavigator,
    closeAction: (Boolean) -> Unit,
    recentSearchUseCaseFactory: RecentSearchUseCaseFactory
) : BasePresenter() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     * refreshHeader, showBusRoute, updateSaveTripButton and onCloseClicked all read it.
     */
    lateinit var viewSurface: HeaderView
    var launcher: HeaderSearchLauncher? = null

    val analytics: AnalyticsComponent = analyticsComponent
    private val dispatcher: DispatcherSurface = dispatcherSurface
    val infoUseCaseFactory: GalreTorInfoUseCaseFactory = galreTorInfoUseCaseFactory
    val recentSearchFactory: RecentSearchUseCaseFactory = recentSearchUseCaseFactory
    private val resources: ResourcesSurface = resourcesSurface
    val router: GalreTorNavigator = galreTorRouter
    val stateHolder: GalreTorStateHolder = galreTorStateHolder
    val closeAction: (Boolean) -> Unit = closeAction
    /**
     * When true, onCloseClicked may ask the view whether the route is complete before closing.
     */
    private val editable: Boolean = inEditMode

    /**
     * Refresh the departure board header data.
     */
    @VisibleForTesting
    fun refreshHeader() {
        with(viewSurface) {
            // The mode description fills the placeholder in all four error strings below. The
            // origin uses the stop strings and the destination uses the location strings.
            val modeDescription = resources.getString(getState().transportModes.modeDescriptionResId())
            val originStopString = getState().fromLocation?.name
            val destinationStopString = getState().toLocation?.name
            // A missing stop shows as an empty field, and the matching error is shown below it.
            setFromEndpoint(originStopString ?: "")
            setToEndpoint(destinationStopString ?: "")
            if (originStopString == null) {
                showFromEndpointError(
                    error = resources.getString(R.string.search_stop_no_search_results_title, modeDescription),
                    errorDesc = resources.getString(R.string.search_stop_no_search_results_detail, modeDescription)
                )
            }
            if (destinationStopString == null) {
                showToEndpointError(
                    error = resources.getString(R.string.search_location_no_search_results_title, modeDescription),
                    errorDesc = resources.getString(R.string.search_location_no_search_results_detail, modeDescription)
                )
            }

            val transportModes = getState().transportModes
            setTransportModeIcons(
                transportModes.standardIconResId(),
                resources.getDimension(transportModes.modeSpacingTopResId()).toInt(),
                resources.getDimension(transportModes.modeSpacingEndResId()).toInt(),
                resources.getDimension(transportModes.modeSpacingStartResId()).toInt(),
                resources.getDimension(transportModes.modeSpacingBottomResId()).toInt()
            )

            // Always sets the line area, either to bus route info or to the default line.
            showBusRoute()

            val originStop = getState().fromLocation
            val destinationStop = getState().toLocation
            // showStops needs both stops, so it runs only when neither endpoint error was shown.
            if (originStop != null && destinationStop != null) {
                showStops(originStop.name, destinationStop.name)
            }
        }
    }

    @VisibleForTesting
    fun showBusRoute() {
        // Set the bus route access using additional information from search type if applicable.
        val busRoute = (getState().searchType as? BusSearchType.Route)?.busRoute
        if (busRoute != null) {
            val lineInfo = GalreTorInfoResults.LineInfo(
                                transportMode = TransportMode.BUS,
                                lineName = busRoute.routeNumber,
                                lineDesc = busRoute.routeName,
                                colour = busRoute.colour
            )
            // A null routeName is shown as an empty description.
            viewSurface.showLineInfo(
                mode = TransportMode.BUS,
                lineName = busRoute.routeNumber,
                lineDesc = busRoute.routeName ?: "",
                colour = busRoute.colour,
                onEditTrip = {
                    // Click - Edit Selected Bus Route
                    analytics.logChangeRouteSelected()
                    router.startBusSearch(
                        origin = BusSearchState.Origin.EditTrip,
                        busSearchType = getState().searchType as BusSearchType.Route,
                        busSearchQuery = lineInfo.lineName
                    )
                }
            )
        } else {
            viewSurface.showDefaultLine()
        }
    }

    @VisibleForTesting
    fun updateSaveTripButton() {
        viewSurface.refreshSaveTripButton(!(buildSearchParams().isSearchable() && stateHolder.infoResults.value.services.isNotEmpty()))
    }

    /**
     * Reads the holder on every call instead of caching, so each caller sees the current config.
     */
    fun getState() = stateHolder.config.value

    /** Set once the prompt was offered, so a board offers it at most once. */
    private var notificationPromptOffered = false

    /**
     * Offers the departure alerts prompt once departures are on screen, at most once per board and
     * only when both stops are set (subscribing needs them).
     */
    fun checkNotificationPrompt() {
        val state = getState()
        if (!notificationPromptOffered && state.fromLocation != null && state.toLocation != null) {
            notificationPromptOffered = true
            launcher?.shouldShowNotificationPrompt(state)
        }
    }

    /** Called by the save-trip button after a save or unsave: the header is drawn again. */
    fun onTripSavedOrUnsaved(isSaved: Boolean, isDisabled: Boolean) = refreshHeader()

    fun buildSearchParams(): SaveTripQuery {
        // A bus route search limits both endpoints to BUS. Other search types pass null instead of
        // a mode set.
        val isBusRoute = getState().searchType is BusSearchType.Route
        val fromDto = getState().fromLocation.toTripPoint(if (isBusRoute) setOf(TransportMode.BUS) else null)
        val toDto = getState().toLocation.toTripPoint(if (getState().searchType is BusSearchType.Route) setOf(TransportMode.BUS) else null)
        val transportMode = getState().transportModes
        // When the search type gives a bus route name, the query holds only that name. Otherwise
        // it holds the distinct non-null line names of the loaded services. For example, services
        // with lines T1, T1, null and T2 give [T1, T2], and no services give an empty list.
        val busRoute = getBusRouteName(searchType = getState().searchType)

        return SaveTripQuery(
            0L,
            fromDto,
            toDto,
            transportMode,
            busRoute?.let { listOf(it) }
                ?: stateHolder.infoResults.value.services.mapNotNull { service ->
                    service.lineName
                }.distinct(),
            (getState().searchType as? BusSearchType.Route)?.busRoute?.routeId,
            (getState().searchType as? BusSearchType.Route)?.busRoute?.routeName,
            (getState().searchType as? BusSearchType.Route)?.busRoute?.colour,
            getState().searchType.toSearchKind()
        )
    }

    /**
     * The view is consulted only when all three hold: the trip is editable, the query is
     * searchable and results were loaded. Otherwise the header closes at once.
     */
    fun onCloseClicked() {
        // An editable trip with results asks the view before closing.
        if (editable && buildSearchParams().isSearchable() && stateHolder.infoResults.value.services.isNotEmpty()) {
            // An incomplete route shows an error and leaves the header open.
            if (viewSurface.isRouteComplete()) {
                closeAction(false)
            } else {
                viewSurface.showIncompleteError()
            }
        } else {
            closeAction(false)
        }
    }

    interface HeaderView {
        /**
         * Set the from endpoint value as [value].
         * @param value The from endpoint stop name value to set.
         */
        fun setFromEndpoint(value: String)

        /**
         * Set the to endpoint value as [value].
         * @param value The to endpoint location stop name value to set.
         */
        fun setToEndpoint(value: String)

        /**
         * Show the[error] and [errorDesc] if a empty error for from endpoint stop name happen.
         * @param error The title of error message which happen if from endpoint stop name is empty.
         * @param errorDesc The detail of error message which happen if from endpoint stop name is empty.
         */
        fun showFromEndpointError(error: String, errorDesc: String)

        /**
         * Show the[error] and [errorDesc] if a empty error for to endpoint stop name happen.
         * @param error The title of error message which happen if to endpoint stop name is empty.
         * @param errorDesc The detail of error message which happen if to endpoint stop name is empty.
         */
        fun showToEndpointError(error: String, errorDesc: String)

        /**
         * Show the stop start name from input in the view.
         * @param startStop The stop name from edited stop name field.
         * @param endStop The stop name to edited stop name field.
         */
        fun showStops(startStop: String, endStop: String)

        /**
         * Set the transport mode view icons with [standardIcon] as standard icon and the given spacings.
         */
        fun setTransportModeIcons(
            @DrawableRes standardIcon: Int,
            spacingTop: Int,
            spacingEnd: Int,
            spacingStart: Int,
            spacingBottom: Int,
        )

        /**
         * Show that the current header route is incomplete.
         */
        fun showIncompleteError()

        /**
         * Show the line information for a bus line.
         * @param mode The mode of transport currently used in viewing. Should be [TransportMode.BUS].
         * @param lineName The bus line's name number.
         * @param lineDesc The bus line's name desc.
         * @param colour The bus line's colour.
         * @param onEditTrip The callback for user click on modify button.
         */
        fun showLineInfo(mode: TransportMode, lineName: String, lineDesc: String, colour: String?, onEditTrip: () -> Unit)

        /**
         * Looks up whether the trip is saved and sets the save-trip button; true keeps it disabled.
         */
        fun refreshSaveTripButton(isDisabled: Boolean)

        /**
         * Dismiss of dialogue from the header if showing.
         */
        fun dismissDialog()

        /**
         * Reset selected trip search trip fields.
         */
        fun clearEndpoints()

        /**
         * Indicates the selected route is a complete route.
         */
        fun isRouteComplete(): Boolean

        /**
         * Show default line for select route trip.
         */
        fun showDefaultLine()

    }

    /**
     * Supplies the launcher and starts the stop search from the current config.
     */
    interface HeaderSearchLauncher {
        /**
         * The activity result launcher used to start the departure board search.
         */
        fun getLauncher(): ActivityResultLauncher<GalreTorSearchContract.Companion.Input>

        /**
         * Do the search with the current search state[GalreTorStateHolder.GalreTorStateConfig].
         * @param state The current search terms. Used to populate the starting state of the
         *      activity action.
         */
        fun launchSearch(state: GalreTorStateHolder.GalreTorStateConfig)

        /** Offers the departure alerts prompt for the board's [state]. */
        fun shouldShowNotificationPrompt(state: GalreTorStateHolder.GalreTorStateConfig)
    }
}
