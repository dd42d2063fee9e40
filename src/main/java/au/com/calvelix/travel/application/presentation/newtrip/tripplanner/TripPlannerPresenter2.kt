/*
 * Coordinates a trip search across four journey modes (public transport, cycle, walk and drive)
 * and turns the results into one summary state per mode that it pushes to the view. refresh picks
 * a path: search directly, report an error, dismiss a prompt, or go through the
 * location-permission and current-location flow. loadTrips then searches only the selected tab,
 * and only if that tab's UpToDateState flag is still false. Each request is handed to consumer
 * classes along with this presenter. Earlier and later paging extend the public transport list in
 * place. Trip lists, summary states, flags and the last subscription of each kind live in public
 * fields that are shared with those consumers.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner

import app.contracts.showResourceDialogWithoutNeutral

import io.reactivex.rxjava3.core.Observable
import app.tripsearch.SearchErrorMapper
import app.tripsearch.SearchResultErrorMapper
import app.tripsearch.SearchResultMerger
import app.tripsearch.SearchResultSuccessMapper
import app.tripsearch.SearchSuccessMapper
import app.tripsearch.TripSearchUseCase
import app.newtrip.injection.CurrentLocationUpdater
import app.newtrip.injection.CycleErrorConsumer
import app.newtrip.injection.CycleResultConsumer
import app.newtrip.injection.DriveErrorConsumer
import app.newtrip.injection.DriveResultConsumer
import app.newtrip.injection.NoOpActionA
import app.newtrip.injection.NoOpActionB
import app.newtrip.injection.NoOpActionC
import app.newtrip.injection.NoOpActionD
import app.newtrip.injection.PublicTransportErrorConsumer
import planner.RefreshCycleAction
import planner.RefreshDriveAction
import planner.RefreshPublicTransportAction
import planner.RefreshWalkAction
import app.newtrip.injection.SearchErrorConsumer
import app.newtrip.injection.SearchResultConsumer
import app.newtrip.injection.TripPlannerResultConsumer
import app.newtrip.injection.TripPlannerStateHolder
import app.newtrip.injection.WalkErrorConsumer
import app.newtrip.injection.WalkRouteConsumer
import app.newtrip.injection.loadStops
import app.ui.AppComponents
import app.analytics3.PromptPresenter
import app.ui.ResourceProvider
import app.contracts.AccessibilityHelper
import app.contracts.AnalyticsComponent
import app.contracts.DialogPresenter
import app.contracts.LocationProvider
import app.contracts.UserCredentials
import app.location3.LocationTracker
import app.di8.LocationPermissionManager
import app.datetime.TimeFormatter
import app.evrinia.EvriNiaChecker
import journey.JourneyMode
import app.tripplanner.fares.TripSummaryState
import app.tripplanner.options.TransportModeLists
import app.tripplanner.SearchTripResult
import app.error.NoConnectionException
import recentsearch.usecase.SearchRecentLocations
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.JourneyType
import au.com.calvelix.travel.application.domain.tripplanner.models.TransportType
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.domain.tripplanner.models.TripSearchQuery
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.SearchResult
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import java.io.IOException
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import io.reactivex.rxjava3.disposables.Disposable

class TripPlannerPresenter2
@Inject constructor(
    val viewSurface: TripPlannerPresenter.TripPlannerView,
    val resourcesSurface: ResourceProvider,
    val accessibilityComponent: AccessibilityHelper,
    val networkComponent: UserCredentials,
    val servicesComponent: LocationProvider,
    val dispatcherSurface: AppComponents,
    val tripPlannerUseCaseFactory: TripSearchUseCase,
    val dateUtils: TimeFormatter,
    val analyticsComponent: AnalyticsComponent,
    val locationClient: LocationTracker,
    val locationPermissionHandler: LocationPermissionManager,
    val evriNiaUseCaseFactory: EvriNiaChecker,
    val recentSearchUseCaseFactory: SearchRecentLocations,
    val stateHolder: TripPlannerStateHolder,
    promptsComponent: PromptPresenter
) : DialogPresenter by promptsComponent {

    // Each new request of the same kind disposes the previous one before replacing it, so results
    // from an older query cannot arrive after the newer one.
    var publicTransportSubscription: Disposable? = null
    var driveSubscription: Disposable? = null
    var cycleSubscription: Disposable? = null
    var walkSubscription: Disposable? = null
    var earlierSubscription: Disposable? = null
    var laterSubscription: Disposable? = null
    var publicTransportTrips: List<Trip> = listOf()
    var driveTrips: List<Trip> = listOf()
    var cycleTrips: List<Trip> = listOf()
    var walkTrips: List<Trip> = listOf()
    // These flags decide whether updateSummary adds the earlier header item and the later footer
    // item around the public transport trips; a paging call that returns no trips sets its flag to
    // false.
    var showEarlierHeader: Boolean = true
    var showLaterFooter: Boolean = true
    // These make the accessibility announcement happen once per refresh; refresh sets both back to
    // false, while the view is cleared on every call.
    var noRoutesShown: Boolean = false
    var errorShown: Boolean = false
    // Every mode starts as Loading. These hold the last state sent to the view, and resolveFlag
    // reads them to carry isAlternative forward.
    var publicTransportState: TripSummaryState = TripSummaryState.Loading
    var cycleState: TripSummaryState = TripSummaryState.Loading
    var walkState: TripSummaryState = TripSummaryState.Loading
    var driveState: TripSummaryState = TripSummaryState.Loading
    // A flag becomes true as soon as a search for that mode is started, before any result, so a
    // failed search still counts as up to date until reset replaces the whole value.
    var upToDateState: UpToDateState = UpToDateState()
    var pendingAction: () -> Unit = EmptyAction
    // Stays true until applyTimes receives a non-null duration. While it is true, loadTrips
    // behaves as if showAllScreens were set.
    var resultsPending: Boolean = true

    // Hides loading first, then shows a retry/cancel dialog; the retry button runs the third
    // argument, which callers pass as their schedule action.
    private fun handleError(
        error: Throwable,
        onHideLoading: () -> Unit,
        onShowLoading: () -> Unit
    ) {

        onHideLoading()

        // Connection failures (NoConnectionException or any IOException) get the timed-out texts;
        // every other error gets the generic error texts.
        when (error) {
            is NoConnectionException, is IOException -> showResourceDialogWithoutNeutral(
                R.string.timed_out_title,
                R.string.timed_out_message,
                R.string.dialog_retry,
                onShowLoading,
                R.string.string_cancel,
                NoOpActionA,
                false,
                NoOpActionB
            )
            else -> showResourceDialogWithoutNeutral(
                R.string.error_dialog_title,
                R.string.oops_no_link_to_ptv,
                R.string.dialog_retry,
                onShowLoading,
                R.string.string_cancel,
                NoOpActionC,
                false,
                NoOpActionD
            )
        }
    }

    // An explicit flag wins; a null flag keeps the previous TripResult's isAlternative, and falls
    // back to false for any other previous state. For example, updateSummary(mode, null) after a
    // TripResult with isAlternative true keeps it true.
    private fun resolveFlag(incoming: Boolean?, previous: TripSummaryState?) =
        incoming ?: when (previous) {
            is TripSummaryState.TripResult -> previous.isAlternative
            else -> false
        }

    // Carries a string resource id, so the mode error mapping can show that specific message
    // instead of the generic one.
    class StringResException(@StringRes val messageRes: Int) : Throwable()

    // Records, per mode, whether a search has already been started for the current query.
    @VisibleForTesting
    data class UpToDateState(
        val publicTransport: Boolean = false,
        val cycle: Boolean = false,
        val walk: Boolean = false,
        val drive: Boolean = false
    )

    /** Loads trips for the selected mode if its results are not up to date
     * @param tripQuery the trip query to be used to search for trips
     * @param showAllScreens if true the options of every mode are shown and the query is flagged to fetch all modes,
     * which also happens while results are still pending*/
    @Suppress("NestedBlockDepth")
    fun loadTrips(tripQuery: TripSearchQuery, showAllScreens: Boolean) {
        /**
         * With showAllScreens false but resultsPending true, this is still true. In that case
         * every mode's options are shown and every request below asks for durations to be
         * refreshed.
         */
        val applyAll = showAllScreens || resultsPending

        if (applyAll) {
            JourneyMode.values().forEach {
                viewSurface.showModeOptions(it)
            }
        }

        /**
         * At most one lambda runs: the one for the selected tab, and only if its flag is false.
         * Each lambda marks its mode up to date, builds a query for its transport type and
         * replaces that mode's subscription.
         */
        runForStaleModes(
            publicTransportAction = {
                upToDateState = upToDateState.copy(publicTransport = true)

                val modifiedTripSearchQuery =
                    tripQuery.copy(includedTransportType = TransportType.PUBLIC_TRANSPORT, shouldRefreshDurations = applyAll)
                        .copy(excludedTransportModes = (TransportModeLists.busSchoolModes))

                val tripModeQuery =
                    tripQuery.copy(includedTransportType = TransportType.PUBLIC_TRANSPORT, shouldRefreshDurations = applyAll)

                publicTransportSubscription?.dispose()

                publicTransportSubscription = if (stateHolder.state.value.publicTransportOptionsState.disabledModes == TransportModeLists.busSchoolModes) {
                    // When the disabled modes equal exactly the school bus modes, a single search
                    // is made. Otherwise two searches run, one with school buses excluded. Each
                    // search's error is turned into a value by onErrorReturn, so zip still gets
                    // one item from each side when one fails, and SearchResultMerger combines the
                    // two.
                    dispatcherSurface.createRequest(tripPlannerUseCaseFactory.searchTrips(tripModeQuery, stateHolder.state.value.feature, false))
                        .subscribe(TripPlannerResultConsumer(this), PublicTransportErrorConsumer(this, applyAll))
                } else {
                    // Search with the preferred modes and with the default modes, then merge both results
                    dispatcherSurface.createRequest(
                        Observable.zip(
                            io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorReturn(
                                io.reactivex.rxjava3.internal.operators.observable.ObservableMap(
                                    tripPlannerUseCaseFactory.searchTrips(tripModeQuery, stateHolder.state.value.feature, false),
                                    SearchSuccessMapper
                                ),
                                SearchErrorMapper
                            ),
                            io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorReturn(
                                io.reactivex.rxjava3.internal.operators.observable.ObservableMap(
                                    tripPlannerUseCaseFactory.searchTrips(modifiedTripSearchQuery, stateHolder.state.value.feature, false),
                                    SearchResultSuccessMapper
                                ),
                                SearchResultErrorMapper
                            ),
                            SearchResultMerger
                        )
                    ).subscribe(SearchResultConsumer(this, applyAll), SearchErrorConsumer(this, applyAll))
                }
            },

            cyclingAction = {
                upToDateState = upToDateState.copy(cycle = true)

                val modifiedTripSearchQuery = tripQuery.copy(includedTransportType = TransportType.CYCLE, shouldRefreshDurations = applyAll)

                cycleSubscription?.dispose()
                cycleSubscription = dispatcherSurface.createRequest(tripPlannerUseCaseFactory.searchTrips(modifiedTripSearchQuery, stateHolder.state.value.feature, false))
                    .subscribe(CycleResultConsumer(this), CycleErrorConsumer(this, applyAll))
            },

            walkingAction = {
                upToDateState = upToDateState.copy(walk = true)

                val modifiedTripSearchQuery = tripQuery.copy(includedTransportType = TransportType.WALK, shouldRefreshDurations = applyAll)

                walkSubscription?.dispose()
                walkSubscription = dispatcherSurface.createRequest(tripPlannerUseCaseFactory.searchTrips(modifiedTripSearchQuery, stateHolder.state.value.feature, false))
                    .subscribe(WalkRouteConsumer(this), WalkErrorConsumer(this, applyAll))
            },
            driveAction = {
                upToDateState = upToDateState.copy(drive = true)

                val modifiedTripSearchQuery =
                    tripQuery.copy(includedTransportType = TransportType.DRIVE, shouldRefreshDurations = applyAll)

                driveSubscription?.dispose()
                driveSubscription =
                    dispatcherSurface.createRequest(tripPlannerUseCaseFactory.searchTrips(modifiedTripSearchQuery, stateHolder.state.value.feature, false))
                        .subscribe(DriveResultConsumer(this), DriveErrorConsumer(this, applyAll))
            }
        )
    }

    // Clears every up-to-date flag so the selected tab is searched again, tells the view to show
    // its error, then refreshes with all screens.
    fun reset() {
        upToDateState = UpToDateState()
        viewSurface.showError()
        refresh(true)
    }

    // Pages to earlier public transport trips. It searches arriving by one minute before the given
    // time; for example, a dateTime of 10:00:00 searches for arrivals by 09:59:00.
    fun loadEarlier(dateTime: DateTime, hideLoading: () -> Unit, showLoading: () -> Unit) {
        showLoading()

        // The change is announced for accessibility before the request starts.
        accessibilityComponent.announce(resourcesSurface.getString(R.string.time_text_changed_load))

        // The query comes from the holder's current state, not from the last query sent, with
        // direction and time overridden.
        val modifiedTripSearchQuery = stateHolder.state.value.toSearchQuery()
            .copy(includedTransportType = TransportType.PUBLIC_TRANSPORT, isLeaving = false, travelTime = dateTime.minusSeconds(60).toDate())

        earlierSubscription?.dispose()
        // The true third argument to searchTrips separates paging searches from the main searches,
        // which pass false.
        earlierSubscription = dispatcherSurface.createRequest(tripPlannerUseCaseFactory.searchTrips(modifiedTripSearchQuery, stateHolder.state.value.feature, true))
            .subscribe(
                { newResults ->
                    val tripResult = newResults
                    // Builds a new list instead of mutating publicTransportTrips, then swaps the
                    // reference in.
                    val newTripSummaries: MutableList<Trip> =
                        mutableListOf()

                    //When leaving, the new results go at the start of the list
                    if (stateHolder.state.value.isLeaving) {
                        // When leaving, the list runs from earliest to latest, so the earlier
                        // batch is reversed and placed first.
                        newTripSummaries.addAll(tripResult.trips.reversed())
                        //Add the rest of the list
                        newTripSummaries.addAll(publicTransportTrips)
                    } else {
                        // When arriving, the list runs the other way, so earlier trips are
                        // appended at the end in their given order.
                        newTripSummaries.addAll(publicTransportTrips)
                        //When arriving, the new results go at the end of the list
                        newTripSummaries.addAll(tripResult.trips)
                    }

                    //Replace the trip summary list with the new list
                    publicTransportTrips = newTripSummaries

                    // Loading is hidden before the summary is rebuilt.
                    hideLoading()
                    // An empty page hides the earlier header, so the user cannot page further back
                    // after nothing came back.
                    showEarlierHeader = tripResult.trips.isNotEmpty()
                    // Passing false makes isAlternative false for the public transport summary.
                    updateSummary(JourneyMode.PUBLIC_TRANSPORT, false)
                },
                {
                    // Connection and other errors show a dialog whose retry runs
                    // ScheduleSearchAction with the same time and callbacks.
                    handleError(
                        it,
                        hideLoading,
                        ScheduleSearchAction(this, hideLoading, showLoading, dateTime)
                    )
                })
    }

    // Mirrors loadEarlier for later trips: it searches leaving one minute after the given time,
    // for example 10:00:00 becomes 10:01:00.
    fun loadLater(dateTime: DateTime, hideLoading: () -> Unit, showLoading: () -> Unit) {

        showLoading()

        // Unlike loadEarlier, this also announces a second message when results arrive.
        accessibilityComponent.announce(resourcesSurface.getString(R.string.time_text_changed_load))

        // Built from the holder's current state, with direction forced to leaving and the time
        // shifted forward.
        val query = stateHolder.state.value.toSearchQuery()
            .copy(includedTransportType = TransportType.PUBLIC_TRANSPORT, isLeaving = true, travelTime = dateTime.plusSeconds(60).toDate())

        // Disposes only the previous later request; an earlier request in flight is left running.
        laterSubscription?.dispose()
        laterSubscription = dispatcherSurface.createRequest(tripPlannerUseCaseFactory.searchTrips(query, stateHolder.state.value.feature, true))
            .subscribe(
                { newResults ->
                    val tripResult = newResults
                    accessibilityComponent.announce(resourcesSurface.getString(R.string.time_text_changed_loaded))

                    // Merged as a fresh list and then assigned, the same way loadEarlier does it.
                    val newTripSummaries: MutableList<Trip> =
                        mutableListOf()

                    //When leaving, the new results go at the end of the list
                    if (stateHolder.state.value.isLeaving) {
                        //Keep the original list at the start
                        newTripSummaries.addAll(publicTransportTrips)
                        //Add the new search results at the end of the list
                        newTripSummaries.addAll(tripResult.trips)
                    } else {
                        //When arriving, the new results go at the start of the list
                        newTripSummaries.addAll(tripResult.trips.reversed())
                        //Add the original list at the end
                        newTripSummaries.addAll(publicTransportTrips)
                    }

                    //Set back the new list to the original trip summary list
                    publicTransportTrips = newTripSummaries

                    // Hidden before the summary is rebuilt, matching loadEarlier.
                    hideLoading()
                    // An empty page hides the later footer.
                    showLaterFooter = tripResult.trips.isNotEmpty()
                    // The false flag clears isAlternative on the public transport summary.
                    updateSummary(JourneyMode.PUBLIC_TRANSPORT, false)
                },
                {
                    // On failure the dialog's retry runs ScheduleRetryAction with the same time
                    // and callbacks.
                    handleError(
                        it,
                        hideLoading,

                        ScheduleRetryAction(this, hideLoading, showLoading, dateTime)
                    )
                })
    }

    // Starts location updates with a query snapshot taken from the current state.
    fun requestLocation(showAll: Boolean) {
        // Ref.ObjectRef is a mutable box, so the updater and anything else holding this same ref
        // see whatever query is stored in element.
        val updatedStateHolder = Ref.ObjectRef<TripSearchQuery>()
        updatedStateHolder.element = stateHolder.state.value.toSearchQuery()

        // The showAll flag is passed through to CurrentLocationUpdater together with this
        // presenter.
        locationClient.startLocationUpdates(true, CurrentLocationUpdater(updatedStateHolder, this, showAll))
    }

    @VisibleForTesting
    fun runForStaleModes(
        publicTransportAction: () -> Unit,
        cyclingAction: () -> Unit,
        walkingAction: () -> Unit,
        driveAction: () -> Unit
    ) {

        // Only the first matching branch runs. If the selected tab's flag is already true, nothing
        // runs at all.
        when {
            stateHolder.state.value.selectedModeTab == JourneyMode.PUBLIC_TRANSPORT && !upToDateState.publicTransport -> publicTransportAction()

            stateHolder.state.value.selectedModeTab == JourneyMode.CYCLE && !upToDateState.cycle -> cyclingAction()

            stateHolder.state.value.selectedModeTab == JourneyMode.WALK && !upToDateState.walk -> walkingAction()

            stateHolder.state.value.selectedModeTab == JourneyMode.DRIVE && !upToDateState.drive -> driveAction()
        }

    }

    // Clears both once-only announcement flags, so the next failure or empty result is announced
    // again.
    fun refresh(showAll: Boolean) {
        noRoutesShown = false
        errorShown = false

        // The refresh actions are skipped only when all four states are already Refresh; if any
        // one mode is in another state, the selected stale mode gets its refresh action.
        if (publicTransportState !is TripSummaryState.Refresh || cycleState !is TripSummaryState.Refresh || walkState !is TripSummaryState.Refresh || driveState !is TripSummaryState.Refresh) {
            runForStaleModes(
                publicTransportAction = RefreshPublicTransportAction(this),
                cyclingAction = RefreshCycleAction(this),
                walkingAction = RefreshWalkAction(this),
                driveAction = RefreshDriveAction(this)
            )
        }

        when {

            // When neither endpoint is the current location, no location is needed, so the search
            // starts right away.
            stateHolder.state.value.endpointOrigin.tripPointLocation !is TripPoint.TripPointLocation.CurrentLocation &&
                    stateHolder.state.value.endpointDestination.tripPointLocation !is TripPoint.TripPointLocation.CurrentLocation -> {

                loadTrips(stateHolder.state.value.toSearchQuery(), showAll)
            }

            // The branches are checked in order, so the network check, the prompt and the
            // permission check only apply when an endpoint uses the current location.
            !networkComponent.isRemembered() -> showError(NoConnectionException())

            // When shouldShowEvriNia returns true, the prompt is dismissed and no search or
            // location request starts in this call.
            evriNiaUseCaseFactory.shouldShowEvriNia() -> viewSurface.dismissPrompt()

            // With fine location permission, the location is checked first; a false or null result
            // from checkLocationUsable shows the location-not-found error on every mode.
            locationPermissionHandler.hasFineLocationPermission() -> {
                servicesComponent.checkLocationUsable { permitted ->
                    when {
                        // Only an explicit true goes on to request the location.
                        permitted == true -> requestLocation(showAll)
                        else -> showError(StringResException(R.string.location_not_found))
                    }
                }
            }

            else -> locationPermissionHandler.requestPermissions(
                ::onLocationPermissionGranted,
                ::onLocationPermissionDenied
            )
        }
    }

    // Granting permission while the state is searchable runs reset, which calls refresh(true)
    // again, this time with permission held.
    private fun onLocationPermissionGranted() {
        if (stateHolder.state.value.isSearchable()) reset()
    }

    // A denial shows its message only when the state is searchable; otherwise nothing changes.
    private fun onLocationPermissionDenied() {
        if (stateHolder.state.value.isSearchable()) {
            showError(StringResException(R.string.location_permission_denied))
        }
    }

    // Puts the same mapped error message on all four mode summaries, then shows the shared failure
    // view.
    fun showError(throwable: Throwable) {
        JourneyMode.values().forEach { mode ->
            throwable.showModeError(mode)
        }
        showFailure()
    }

    // Announces the failure once per refresh, but clears the results and shows the no-routes view
    // on every call.
    fun showFailure() {
        if (!errorShown) {
            accessibilityComponent.announce(resourcesSurface.getString(R.string.failure_routes_found_title))
            errorShown = true
        }
        viewSurface.clearRouteResults()
        viewSurface.showNoRoutes()
    }

    // Works like showFailure but announces the no-routes message and tracks it with its own flag.
    fun showNoResults() {
        if (!noRoutesShown) {
            accessibilityComponent.announce(resourcesSurface.getString(R.string.no_routes_found_title))
            noRoutesShown = true
        }
        viewSurface.clearRouteResults()
        viewSurface.showNoRoutes()
    }

    // A null duration changes nothing, and resultsPending stays as it was.
    fun applyTimes(duration: SearchTripResult.Duration?) {
        if (duration != null) {
            // Receiving a duration ends the pending phase, so later loadTrips calls affect only
            // the selected mode unless asked otherwise.
            resultsPending = false

            // Each mode gets its own field; a null field for one mode makes updateModeDuration
            // highlight that mode instead.
            for (mode in JourneyMode.values()) {
                updateModeDuration(
                    when (mode) {
                        JourneyMode.PUBLIC_TRANSPORT -> duration.pt
                        JourneyMode.CYCLE -> duration.cycle
                        JourneyMode.WALK -> duration.walk
                        JourneyMode.DRIVE -> duration.drive
                    },
                    mode
                )
            }
        }
    }

    // Error text is set only on screenToUpdate, but with showAllScreens every mode's duration is
    // cleared. resultsPending is set to showAllScreens, so a failed all-modes search keeps later
    // loads in all-modes form.
    fun handleFailure(throwable: Throwable, screenToUpdate: JourneyMode, showAllScreens: Boolean) {
        resultsPending = showAllScreens
        throwable.showModeError(screenToUpdate)
        showFailure()
        if (showAllScreens) {
            JourneyMode.values().forEach { updateModeDuration(null, it) }
        } else {
            updateModeDuration(null, screenToUpdate)
        }
    }

    fun onTripsLoaded(tripSearchResult: SearchTripResult, showAllScreens: Boolean) {

        // The header and footer stay hidden when there are no trips or when all screens were
        // requested.
        val hideLeaveArrive = if (tripSearchResult.trips.isNotEmpty() && !showAllScreens) {

            //the header and footer are shown unless every trip is a public transport trip made of a single walking leg
            val ptTripsWithLeaveAndArriveTimes = tripSearchResult.trips.filter {
                        // singleOrNull is null for trips with more than one leg, and null == false
                        // is false, so only trips with exactly one leg can match; that leg must be
                        // non-public-transport and walking.
                        it.type == JourneyType.PUBLIC_TRANSPORT &&
                                (it.legs.singleOrNull()?.isPublicTransport == false) &&
                                 it.legs.firstOrNull()?.transportation?.transportMode == TransportMode.WALKING

            }

            // Example: 3 trips of which 1 is a single walking leg gives 3 != 1, so both are shown;
            // if all 3 matched, both would be hidden.
            tripSearchResult.trips.size != ptTripsWithLeaveAndArriveTimes.size

        } else {
            false
        }

        // The same value drives both flags, which updateSummary reads next.
        showEarlierHeader = hideLeaveArrive
        showLaterFooter = hideLeaveArrive

        //Store the results and send them to the public transport summary
        publicTransportTrips = tripSearchResult.trips

        // The summary is built before the empty check, so the view gets an empty TripResult and
        // then the no-routes view.
        updateSummary(JourneyMode.PUBLIC_TRANSPORT, showAllScreens)
        if (publicTransportTrips.isEmpty()) {
            showNoResults()
        }
        // Durations are applied after the summary, and only a non-null duration ends the pending
        // phase.
        applyTimes(tripSearchResult.duration)

        // Stops are loaded in a coroutine on GlobalScope, so this method returns without waiting
        // for it.
        if (publicTransportTrips.isNotEmpty()) {
            GlobalScope.launch { loadStops(this@TripPlannerPresenter2) }
        }
    }

    // Maps the error type to a message resource: a connection error, the id carried by a
    // StringResException, or the generic error text for anything else.
    private fun Throwable.showModeError(mode: JourneyMode) {
        showModeError(
            resourcesSurface.getString(
                when (this) {
                    is NoConnectionException -> R.string.no_connection_error
                    is StringResException -> this.messageRes
                    else -> R.string.string_error
                }
            ),
            mode
        )
    }

    // Each mode stores its Error state in its own field, then sends it through its own view
    // method.
    private fun showModeError(error: String, mode: JourneyMode) {
        when (mode) {
            JourneyMode.PUBLIC_TRANSPORT -> {
                publicTransportState = TripSummaryState.Error(error)
                viewSurface.showStopSearch(publicTransportState)
            }
            JourneyMode.CYCLE -> {
                cycleState = TripSummaryState.Error(error)
                viewSurface.showStopPicker(cycleState)
            }
            JourneyMode.WALK -> {
                walkState = TripSummaryState.Error(error)
                viewSurface.showDestinationSuggestions(walkState)
            }
            JourneyMode.DRIVE -> {
                driveState = TripSummaryState.Error(error)
                viewSurface.showOriginSuggestions(driveState)
            }
        }
    }

    // Rebuilds one mode's TripResult from the current trip list and state holder, and sends it
    // through the same view method that showModeError uses for that mode.
    fun updateSummary(mode: JourneyMode, showAllScreens: Boolean?) {
        when (mode) {
            JourneyMode.PUBLIC_TRANSPORT -> {
                // The query attached to the summary comes from the current state, with only the
                // transport type set.
                val originalQuery = stateHolder.state.value.toSearchQuery()
                    .copy(includedTransportType = TransportType.PUBLIC_TRANSPORT)

                // Only public transport gets the extra header and footer items around its trips;
                // the other modes map their trips directly.
                val ptTripResultItems = mutableListOf<SearchResult>()

                // when leaving, the earlier header goes above the results
                if (stateHolder.state.value.isLeaving) {
                    // When leaving, the list runs earliest to latest, so the Empty item for
                    // earlier trips goes on top and the Error item for later trips at the bottom.
                    if (showEarlierHeader) {
                        ptTripResultItems.add(SearchResult.Empty)
                    }
                    ptTripResultItems.addAll(publicTransportTrips.map { SearchResult.SearchResultData(it) })
                    if (showLaterFooter) {
                        ptTripResultItems.add(SearchResult.Error)
                    }
                } else {
                    // When arriving, the order is flipped to match the reversed list built by
                    // loadEarlier and loadLater: the later item first, trips, then the earlier
                    // item.
                    if (showLaterFooter) {
                        ptTripResultItems.add(SearchResult.Error)
                    }
                    ptTripResultItems.addAll(publicTransportTrips.map { SearchResult.SearchResultData(it) })
                    if (showEarlierHeader) {
                        ptTripResultItems.add(SearchResult.Empty)
                    }
                }

                // The fare category always comes from the public transport options, for every
                // mode.
                publicTransportState = TripSummaryState.TripResult(
                    originalQuery,
                    ptTripResultItems,
                    stateHolder.state.value.publicTransportOptionsState.fareCategory,
                    resolveFlag(showAllScreens, publicTransportState)
                )

                viewSurface.showStopSearch(publicTransportState)
            }

            // Cycle trips are shown without any header or footer items.
            JourneyMode.CYCLE -> {
                val originalQuery = stateHolder.state.value.toSearchQuery()
                    .copy(includedTransportType = TransportType.CYCLE)

                cycleState = TripSummaryState.TripResult(
                    originalQuery,
                    cycleTrips.map { SearchResult.SearchResultData(it) },
                    stateHolder.state.value.publicTransportOptionsState.fareCategory,
                    resolveFlag(showAllScreens, cycleState)
                )

                viewSurface.showStopPicker(cycleState)
            }

            // Walk trips are wrapped the same way, from walkTrips.
            JourneyMode.WALK -> {
                val originalQuery = stateHolder.state.value.toSearchQuery()
                    .copy(includedTransportType = TransportType.WALK)

                walkState = TripSummaryState.TripResult(
                    originalQuery,
                    walkTrips.map { SearchResult.SearchResultData(it) },
                    stateHolder.state.value.publicTransportOptionsState.fareCategory,
                    resolveFlag(showAllScreens, walkState)
                )

                viewSurface.showDestinationSuggestions(walkState)
            }

            // Drive trips are wrapped the same way, from driveTrips.
            JourneyMode.DRIVE -> {
                val originalQuery = stateHolder.state.value.toSearchQuery()
                    .copy(includedTransportType = TransportType.DRIVE)

                driveState = TripSummaryState.TripResult(
                    originalQuery,
                    driveTrips.map { SearchResult.SearchResultData(it) },
                    stateHolder.state.value.publicTransportOptionsState.fareCategory,
                    resolveFlag(showAllScreens, driveState)
                )

                viewSurface.showOriginSuggestions(driveState)
            }
        }
    }

    // A null duration highlights the mode. A non-null one goes to the view as two formatted
    // strings, a compact one and one with words.
    fun updateModeDuration(durationInSeconds: Long?, mode: JourneyMode) {
        when (durationInSeconds) {
            null -> viewSurface.highlightMode(mode)
            else -> {
                viewSurface.navigateToModeDetails(
                    mode,
                    dateUtils.formatDaysHoursMinutes(durationInSeconds),
                    dateUtils.formatDaysHoursMinutes(durationInSeconds, useWords = true)
                )
            }
        }
    }

}
