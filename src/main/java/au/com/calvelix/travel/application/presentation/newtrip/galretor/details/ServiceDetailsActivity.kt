/*
 * Shows one service's details as a map with a draggable bottom sheet that lists its stops, and
 * acts as the view that the injected presenter drives. initViews inflates the binding into the
 * container set up by onCreate. It wires the sheet so that sliding moves the action button and
 * keeps the map's bottom padding equal to the visible map height, and it reports sheet states back
 * to the presenter. The presenter then calls the view methods here to fill the summary, the stop
 * list, map lines and markers, and to resize, lock or unlock the sheet. The lazily built component
 * is shared by injection and by the summary, banner, refresh and map views.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.details

import android.Manifest
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresPermission
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ServiceDetailsBinding
import app.datetime.TimeFormatter
import app.galretor.DeferredActionRunnable
import app.galretor.EvriNiaResultCallback
import app.galretor.LocationListAdapter
import app.galretor.ServiceDetailsAdapterData
import app.galretor.ServiceDetailsBackClickListener
import app.galretor.ServiceDetailsComponent
import app.galretor.ServiceDetailsPostLayoutRunnable
import app.galretor.ServiceDetailsRefreshClickListener
import app.galretor.ServiceDetailsSetLoadingLambda
import app.galretor.ServiceDetailsSwitchLambda
import app.landedor.GalreTorInfo
import app.landedor.RoutePointType
import app.landedor.isTemporaryBus
import departure.timer.GalreTorDetails
import app.departuresummary.RelativeTimeFormatter
import app.di7.ServiceDetailsInjector
import app.di8.LocationPermissionManager
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.show
import app.location4.Location
import app.location4.TravelInCars
import app.syvovel.DisclosureType
import mvp.Presenter
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver as CallbackObserver
import app.occupancy.OccupancyConfigTask
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable as CallableSource
import app.registration2.AccessibleText as RelativeTime
import schedulers.SchedulerPool as WorkSchedulers
import app.servicedetails.map.ServiceDetailsMapView
import app.dalvotia.MapCallbackLambda
import app.session.ActionBarHost
import app.transport.TransportLineLabels
import actions2.OpenTravelInCarsAction
import app.ui.ResourceProvider
import app.ui.realtime.RealTimeInfoFactory
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.common.LockableBottomSheetBehavior
import au.com.calvelix.travel.application.presentation.common.evrinia.LocationProminentDisclosureContract
import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.RefreshState
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.DepartureSummaryPresenter
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.ErrorFallbackConsumer
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.OccupancyConfigConsumer
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import toolbar.BaseActivity
import org.joda.time.DateTime
import javax.inject.Inject

/**
 * Implements ServiceDetailsView, so the presenter reaches the UI only through the overrides below,
 * and getBasePresenter hands the same presenter to BaseActivity.
 */
@StabilityInferred(parameters = 0)
class ServiceDetailsActivity : BaseActivity(), ActionBarHost, ServiceDetailsPresenter.ServiceDetailsView {
    /**
     * Filled by injectComponent; the click and sheet callbacks read it, so injection has to happen
     * before any of them fire.
     */
    @Inject lateinit var presenter: ServiceDetailsPresenter
    /**
     * Assigned only in initViews; onDestroy and every view method read it, so each of them relies
     * on initViews having run first.
     */
    lateinit var binding: ServiceDetailsBinding
    /**
     * Created in initViews; showStops and resetSheetPosition replace its whole data object rather
     * than editing rows.
     */
    lateinit var locationListAdapter: LocationListAdapter
    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed. Results go to EvriNiaResultCallback with this activity, and refreshState is
     * what launches it.
     */
    val evriNiaLauncher: ActivityResultLauncher<LocationProminentDisclosureContract.Companion.Input> =
        registerForActivityResult(app.syvovel.LocationProminentDisclosureContract(), EvriNiaResultCallback(this))
    /**
     * Stays null unless initViews finds a SupportMapFragment, and every map use goes through
     * ?.let, so map calls do nothing without it.
     */
    var mapSurface: ServiceDetailsMapView? = null

    @Inject lateinit var dateUtils: TimeFormatter
    @Inject lateinit var realTimeInfoFactory: RealTimeInfoFactory
    @Inject lateinit var resourcesSurface: ResourceProvider
    /**
     * Null until initViews runs, so the state setters below are no-ops before then.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    // Height of the map area left visible above the bottom sheet
    val peekHeight: Int
        get() = binding.coordinatorLayout.height - binding.innerLayout.y.toInt()

    /**
     * Built once on first access and then reused. The !! throws if the application has no
     * galreTorComponent, and the EXTRA_INFO_ID string extra is passed on as is, even if null.
     */
    val serviceDetailsComponent: ServiceDetailsComponent by lazy {
        val application = application as App
        val galreTorComponent = application.galreTorComponent
        val activityComponent = activityModule
        ServiceDetailsInjector(galreTorComponent!!.appComponent, galreTorComponent, activityComponent, this, intent.getStringExtra(EXTRA_INFO_ID))
    }

    override fun injectComponent() {
        // Reading the lazy property here creates the component, which then fills the @Inject
        // fields of this activity.
        serviceDetailsComponent.injectActivity(this)
    }

    override fun initViews() {
        super.initViews()

        val containerView = findViewById<ViewGroup>(R.id.main_fragment_container)
        // Passing true attaches the inflated root into main_fragment_container, which comes from
        // the layout set in onCreate.
        binding = ServiceDetailsBinding.inflate(layoutInflater, containerView, true)

        val behaviour = BottomSheetBehavior.from(binding.innerLayout).apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Moves the button by the sheet's current top: with the sheet at y = 800 the
                    // button shifts 800 px down from its laid-out spot, so it rides on the sheet
                    // edge.
                    binding.actionButton.translationY = bottomSheet.y
                    mapSurface?.let { mapView ->
                        val height = peekHeight
                        val mapPresenter = mapView.presenter
                        mapPresenter.viewSurface.setBottomPadding(height)
                        mapPresenter.cameraPadding.bottom = height
                    }
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only three sheet states are mapped; dragging, settling, hidden and any other
                    // value reach the presenter as UNDEFINED.
                    presenter.setBottomSheetState(when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> ServiceDetailsState.BottomSheetValue.EXPANDED
                        BottomSheetBehavior.STATE_COLLAPSED -> ServiceDetailsState.BottomSheetValue.COLLAPSED
                        BottomSheetBehavior.STATE_HALF_EXPANDED -> ServiceDetailsState.BottomSheetValue.HALF_EXPANDED
                        else -> ServiceDetailsState.BottomSheetValue.UNDEFINED
                    })
                }
            })
        }

        bottomSheetBehavior = behaviour

        // Posting defers the runnable until the view is attached and the current layout pass has
        // finished.
        binding.innerLayout.post(DeferredActionRunnable(this, 0))

        // clearSheetFocus later replaces this listener and showMap removes it.
        binding.summaryView.setOnClickListener(ServiceDetailsBackClickListener(this))
        binding.summaryView.serviceDetailsComponent = serviceDetailsComponent
        binding.bannerView.component = serviceDetailsComponent

        // Tapping a stop first half-expands the sheet when layoutConfig is disabled. It then looks
        // the stop up in reverse over the marker map and forwards the first matching marker as a
        // marker click. If no marker holds the stop, nothing happens on the map.
        locationListAdapter = LocationListAdapter(dateUtils, realTimeInfoFactory, resourcesSurface) { stop ->
            if (!presenter.layoutConfig.isEnabled()) {
                presenter.view.updateSheetLayout()
            }
            val markerController = presenter.markerController
            val markerHandler = markerController.mapMarkerHandler
            // filterValues scans every entry by equality, so if the stop sits under several
            // markers the first one in the map's iteration order is used.
            val marker = markerHandler.markers.filterValues { it == stop }.keys.firstOrNull()
            if (marker != null) {
                markerHandler.onMarkerClicked(marker, MapCallbackLambda(markerController, 0))
            }
        }.apply {
            // Stable ids let the RecyclerView match rows across the notifyDataSetChanged calls
            // that come with each full data swap.
            setHasStableIds(true)
        }

        binding.listView.setHasFixedSize(true)
        // With no item animator, whole-data swaps redraw rows without change animations.
        binding.listView.itemAnimator = null
        binding.listView.layoutManager = LinearLayoutManager(binding.listView.context)
        binding.listView.adapter = locationListAdapter

        binding.refreshView.setServiceDetailsComponent(serviceDetailsComponent)
        val myActionButton = binding.actionButton
        // When the disclosure should be shown, the presenter's view launches it through
        // refreshState. Otherwise the permission request goes through LocationPermissionManager
        // with loading and switch lambdas and two message strings. Either way the map callback is
        // stored on the presenter afterwards.
        myActionButton.setOnSafeClickListener {
            val callback = ServiceDetailsMapCallback(this@ServiceDetailsActivity)
            if (presenter.evriNia.shouldShowEvriNia()) {
                presenter.view.refreshState()
            } else {
                LocationPermissionManager.requestPermission(
                    presenter.permissionRequester,
                    ServiceDetailsSetLoadingLambda(presenter),
                    ServiceDetailsSwitchLambda(presenter, 0),
                    R.string.service_details_on_state_changed,
                    R.string.service_details_on_state_changed_on_state_changed,
                    16
                )
            }
            presenter.locationCallback = callback
        }

        (supportFragmentManager.findFragmentById(R.id.maps_fragment_container) as? SupportMapFragment)?.let { mapFragment ->
            mapSurface = ServiceDetailsMapView(this, mapFragment, serviceDetailsComponent) {
                presenter.centerOnFirstStop(presenter.stateHolder.searchState.value)
                mapSurface?.let { mapView ->
                    val height = peekHeight
                    val mapPresenter = mapView.presenter
                    mapPresenter.viewSurface.setBottomPadding(height)
                    mapPresenter.cameraPadding.bottom = height
                }
            }
        }
    }

    override fun showLoadingState() {
        // Shows loading by fully expanding the sheet.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun showDepartureTime(date: DateTime?, shouldAnnounce: Boolean, showStopDetailTimeLabel: Boolean, showTimesLabel: Boolean) {
        binding.refreshView.showLastUpdated(date, shouldAnnounce, showStopDetailTimeLabel, showTimesLabel)
    }

    /**
     * Fills the summary view in a fixed order: route badge, line text, duration and stop count,
     * occupancy, realtime handling, car info, the combined content description, then alerts. A
     * post after layout comes last.
     */
    override fun showDetails(galreTorInfo: GalreTorInfo) {
        val summaryPresenter = binding.summaryView.presenter
        val resources = summaryPresenter.resourcesSurface
        val lineStyle = galreTorInfo.colour
        val lineName = galreTorInfo.lineName
        summaryPresenter.view.showRouteInfo(
            galreTorInfo.transportMode,
            lineStyle?.foreground,
            lineStyle?.text,
            lineName,
            TransportLineLabels.getLabel(resources, lineName ?: "")
        )

        val lineInfoFormatter = summaryPresenter.galreTorReplacement
        summaryPresenter.view.setLineInfo(
            when (isTemporaryBus(galreTorInfo)) {
                true -> lineInfoFormatter.resourceProvider.getString(R.string.service_details_true)
                false -> galreTorInfo.destinationName
            }
        )

        val departureTime = galreTorInfo.departureTime
        val arrivalTime = galreTorInfo.arrivalTime
        val stops = galreTorInfo.allLocations
        // If either time is missing, the duration is an empty RelativeTime, so the formatted
        // duration text carries empty parts.
        val duration = if (arrivalTime != null && departureTime != null) {
            RelativeTimeFormatter.format(departureTime, arrivalTime, resources)
        } else {
            RelativeTime("", "")
        }
        val durationText = resources.getString(R.string.service_details_duration_text, duration.displayText)
        val durationDescription = resources.getString(R.string.service_details_duration_text, duration.contentDescription)
        val originIndex = DepartureSummaryPresenter.indexOfStop(stops, RoutePointType.ORIGIN)
        val destinationIndex = DepartureSummaryPresenter.indexOfStop(stops, RoutePointType.DESTINATION)
        var stopCount = ""
        // The count is the index distance from origin to destination. Origin 2 and destination 5
        // give 3 and the plural string; 1 gives the singular string. Zero, a negative distance or
        // a missing index (-1) leave it empty, so the joined text then ends in a space.
        if (originIndex != -1 && destinationIndex != -1) {
            val count = destinationIndex - originIndex
            if (count == 1) {
                stopCount = resources.getString(R.string.service_details_stop_count_show_details, count)
            } else if (count > 1) {
                stopCount = resources.getString(R.string.service_details_stop_count, count)
            }
        }
        summaryPresenter.view.setTripDuration(RelativeTime("$durationText $stopCount", "$durationDescription $stopCount"))

        // With a location, the occupancy remote config loads on the background scheduler through
        // the dispatcher's session. Success goes to OccupancyConfigConsumer and errors go to
        // ErrorFallbackConsumer. The let block returns the non-null observer, so the elvis branch
        // runs only when the location is null.
        galreTorInfo.location?.let { stop ->
            val source = CallableSource(OccupancyConfigTask(summaryPresenter.tripPlannerUseCaseFactory.remoteConfigRepository))
                .subscribeOn(WorkSchedulers.background)
            val scheduled = summaryPresenter.dispatcherSurface.createSession(source)
            val observer = CallbackObserver(
                OccupancyConfigConsumer(stop, summaryPresenter),
                ErrorFallbackConsumer(stop, summaryPresenter)
            )
            scheduled.subscribe(observer)
            observer
        } ?: summaryPresenter.view.showUnavailableMessage()

        // Realtime-controlled services clear the alerts; all others hide the route info.
        if (galreTorInfo.isRealtimeControlled) {
            summaryPresenter.view.clearAlerts()
        } else {
            summaryPresenter.view.hideRouteInfo()
        }

        val travelInCars = galreTorInfo.travelInCars
        // Car info is shown only for a service that is not cancelled and has car data; otherwise
        // hideLoading is called.
        if (!galreTorInfo.isCancelled && travelInCars != null) {
            summaryPresenter.view.showTimeDetails(
                travelInCars.from,
                travelInCars.to,
                OpenTravelInCarsAction(summaryPresenter, galreTorInfo)
            )
        } else {
            summaryPresenter.view.hideLoading()
        }

        // Joins the available descriptions into one, separated by commas
        val contentDescriptions = summaryPresenter.view.getContentDescriptions()
        // Nulls are dropped first, then reduceRightOrNull folds from the right: [mode, route,
        // duration] becomes "mode, route, duration". If every part is null, null is passed.
        summaryPresenter.view.setEntireViewContentDescription(
            listOf(
                contentDescriptions.transportMode,
                contentDescriptions.routeNumber,
                contentDescriptions.routeName,
                contentDescriptions.tripDuration,
                contentDescriptions.occupancyLabel,
                contentDescriptions.travelInCars,
                contentDescriptions.opalNotAvailableLabel
            ).filterNotNull().reduceRightOrNull { description, joined -> "$description, $joined" }
        )

        val alerts = galreTorInfo.alerts
        // An empty list calls hideAlerts and a non-empty one calls hideContent; setAlerts still
        // receives the list in both cases, empty or not.
        if (alerts.isEmpty()) {
            summaryPresenter.view.hideAlerts()
        } else {
            summaryPresenter.view.hideContent()
        }
        summaryPresenter.view.setAlerts(alerts)

        binding.summaryView.post(ServiceDetailsPostLayoutRunnable(this, 0))
    }

    override fun updateSheetLayout() {
        // Stops the sheet at its half-expanded height.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    override fun resetSheetPosition() {
        val adapter = locationListAdapter
        val data = adapter.data
        // Each stop is copied with isRealTimeDisabled set to true and all other fields kept, then
        // the new object replaces the adapter's data.
        val adapterData = data.copy(stops = data.stops.map { it.copy(isRealTimeDisabled = true) })
        adapter.notifyDataSetChanged()
        adapter.data = adapterData
    }

    override fun scrollToStop(index: Int) {
        (binding.listView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
    }

    override fun clearSheetFocus() {
        (bottomSheetBehavior as? LockableBottomSheetBehavior<*>)?.isLocked = false
        binding.summaryView.let {
            it.isClickable = true
            it.setOnClickListener(ServiceDetailsRefreshClickListener(this))
        }
    }

    override fun announceExpandedState() {
        // Collapses the sheet to its peek height.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Clears the map, draws the passed path and then the remaining path with different draw
     * values, adds the vehicle, then rebuilds the stop markers. Clearing first stops repeated
     * loads from stacking lines and markers.
     */
    override fun showDetailsLoaded(details: GalreTorDetails) {
        mapSurface?.let { mapView ->
            val mapPresenter = mapView.presenter
            mapPresenter.viewSurface.clear()
            val info = details.info
            val passedPath = details.beforeCoords
            // A null remaining path draws as empty, while beforeCoords is passed on as given.
            val remainingPath = details.duringCoords ?: emptyList()
            val lineDrawer = mapPresenter.lineDrawer
            lineDrawer.lineColour = info?.colour?.foreground
            lineDrawer.transportMode = info?.transportMode
            lineDrawer.draw(passedPath, 0.6f)
            lineDrawer.draw(remainingPath, 1.0f)

            // The vehicle appears only when both its position and the mode's vehicle icon are
            // present.
            details.vehicle?.position?.let { position ->
                info?.transportMode?.vehicleResId?.let { vehicleResId ->
                    mapPresenter.viewSurface.showVehicle(position, vehicleResId)
                }
            }

            val markerController = mapPresenter.markerController
            if (info != null) {
                // The marker map is emptied before re-adding, so the stop tap handler's reverse
                // lookup sees only this service's markers. Origin gets the mode pin and
                // destination its own drawable. Stops are compared by equality, so any stop equal
                // to either end is not marked twice.
                markerController.mapMarkerHandler.markers.clear()
                markerController.showMarker(info.originLocation, info.transportMode.pinResId)
                markerController.showMarker(info.destinationLocation, R.drawable.service_details_item_show_details_loaded)
                for (stop in info.allLocations) {
                    if (stop != info.originLocation && stop != info.destinationLocation) {
                        markerController.showMarker(stop, R.drawable.service_details_item)
                    }
                }
            }
        }
    }

    /**
     * Callers must already hold fine location permission; this turns the map's my-location layer
     * on.
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    override fun showCurrentLocation() {
        mapSurface?.googleMap?.isMyLocationEnabled = true
    }

    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    override fun hideLocationPrompt() {
        // Turns the my-location layer off under the same permission requirement.
        mapSurface?.googleMap?.isMyLocationEnabled = false
    }

    override fun showStops(stops: List<Location>, visitedStops: List<Location>, transportMode: TransportMode, travelInCars: TravelInCars?, isOriginOrDestinationSkipped: Boolean) {
        val adapter = locationListAdapter
        // Builds fresh adapter data from all five arguments, replacing the previous stops and
        // visited stops together.
        val adapterData = ServiceDetailsAdapterData(stops, visitedStops, transportMode, travelInCars, isOriginOrDestinationSkipped)
        adapter.notifyDataSetChanged()
        adapter.data = adapterData
    }

    override fun showBottomSheet() {
        // Removes the sheet container's top constraint and caps its height at
        // MAX_HEIGHT_MULTIPLIER of the parent, then lets the sheet fit its contents.
        val constraints = ConstraintSet().apply {
            clone(binding.bottomLayout)
            clear(binding.coordinatorLayout.id, ConstraintSet.TOP)
            constrainPercentHeight(binding.coordinatorLayout.id, MAX_HEIGHT_MULTIPLIER)
        }
        constraints.applyTo(binding.bottomLayout)
        bottomSheetBehavior?.isFitToContents = true
    }

    override fun hideSheetContent() {
        // Pins the sheet container to the parent's top at full height. The sheet stops fitting its
        // contents and half-expands to HALF_EXPANDED_MULTIPLIER.
        val constraints = ConstraintSet().apply {
            clone(binding.bottomLayout)
            connect(binding.coordinatorLayout.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constrainPercentHeight(binding.coordinatorLayout.id, MAX_FITTED_HEIGHT_MULTIPLIER)
        }
        constraints.applyTo(binding.bottomLayout)
        bottomSheetBehavior?.apply {
            isFitToContents = false
            halfExpandedRatio = HALF_EXPANDED_MULTIPLIER
        }
    }

    override fun showMap() {
        (bottomSheetBehavior as? LockableBottomSheetBehavior<*>)?.isLocked = true
        binding.summaryView.setOnClickListener(null)
        binding.summaryView.isClickable = false
    }

    override fun hideMessage() {
        // Hides the banner frame; showMessage shows it again.
        binding.frameContainer.hide()
    }

    override fun showMessage(url: String?) {
        binding.frameContainer.show()
        // The URL, which may be null, is handed to the banner as given.
        binding.bannerView.setBookingUrl(url)
    }

    override fun refreshState() {
        // Launches the disclosure screen with the GENERIC type; its result returns through
        // EvriNiaResultCallback.
        evriNiaLauncher.launch(LocationProminentDisclosureContract.Companion.Input(DisclosureType.GENERIC))
    }

    /**
     * Stops the countdown, resets the refresh state to EMPTY, force-stops the scheduler and drops
     * it so it is not reused, then resets the refresh view.
     */
    override fun onDestroy() {
        super.onDestroy()
        val refreshPresenter = binding.refreshView.presenter
        refreshPresenter.view.stopCountdown()
        refreshPresenter.updateState(RefreshState.EMPTY)
        refreshPresenter.scheduler?.shutdownNow()
        refreshPresenter.scheduler = null
        refreshPresenter.view.reset()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home arrow acts as back and reports the item handled.
            android.R.id.home -> { onBackPressed(); true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews looks up main_fragment_container, which this layout has to provide.
        setContentView(R.layout.activity_main_container)
    }

    override fun getBasePresenter(): Presenter = presenter

    companion object {
        /**
         * Intent extra key whose value is passed into the component.
         */
        const val EXTRA_INFO_ID = "INFO_ID_EXTRA"
        /**
         * Used in showBottomSheet as the sheet container's share of the parent height;
         * MAX_FITTED_HEIGHT_MULTIPLIER (full height) and HALF_EXPANDED_MULTIPLIER apply in
         * hideSheetContent.
         */
        const val MAX_HEIGHT_MULTIPLIER = 0.6f
        const val MAX_FITTED_HEIGHT_MULTIPLIER = 1f
        const val HALF_EXPANDED_MULTIPLIER = 0.6f
    }
}
