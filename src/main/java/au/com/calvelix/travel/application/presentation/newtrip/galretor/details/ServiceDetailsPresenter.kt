/*
 * Runs the service details screen: it finds the selected service in the shared state holder, shows
 * its details, loads its stops in the background and keeps the bottom sheet, departure time and
 * map camera in step with later updates. onCreate registers listeners on searchState and
 * refreshStatus under this class's simple name, and onDestroy removes them under the same key and
 * resets the search details. onPause and onResume pair up: pause cancels the auto refresh timer
 * and drops pending subscriptions, and resume schedules the refresh again. The bottom sheet state
 * set through setBottomSheetState drives both the camera fit, when it is COLLAPSED, and what
 * announceSheetState does.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.details

import app.analytics3.AccessibilityAnnouncer
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import mvp.BasePresenter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import app.contracts.AnalyticsComponent
import app.galretor.AccessibilityStateListener
import galretor.AutoRefreshStrategy
import app.galretor.GeoCoordinateLambda
import departure.timer.GalreTorDetails
import departure.timer.GalreTorInteractor
import departure.timer.UpcomingStopsTask
import app.landedor.GalreTorInfo
import app.landedor.RoutePointType
import app.evrinia.EvriNiaChecker
import app.navigation.ActivityTaskDispatcher
import javax.inject.Inject
import app.location3.LocationTracker
import app.map.camera.CameraCancelCallback as CameraAnimationCallback
import app.map.camera.FractionOfHeightLambda
import app.map.camera.MapCameraController
import app.map.camera.MinOfLazyLambda
import app.map.camera.ScreenHeightLambda
import app.map.camera.ScreenWidthLambda
import app.dalvotia.MapMarkerController
import org.joda.time.DateTime
import app.di8.LocationPermissionManager
import app.location4.Location2 as StopLocation
import app.location4.TravelInCars
import androidx.annotation.VisibleForTesting

/**
 * Presenter for the service details screen.
 */
class ServiceDetailsPresenter @Inject constructor(
		private val galreTorStateHolder: GalreTorStateHolder,
		private val autoRefreshStrategy: AutoRefreshStrategy,
		private val detailsId: String?,
        val mapCameraHandler: MapCameraController,
		private val accessibilityComponent: AccessibilityAnnouncer,
		private val viewSurface: ServiceDetailsView,
		private val locationClient: LocationTracker,
		private val locationPermissionHandler: LocationPermissionManager,
		private val galreTorDetailsUseCaseFactory: GalreTorInteractor,
		private val dispatcherSurface: ActivityTaskDispatcher,
		private val analyticsComponent: AnalyticsComponent,
		private val evriNiaUseCaseFactory: EvriNiaChecker,
		private val serviceDetailsMarkerHandler: MapMarkerController) : BasePresenter() {
    /**
     * Used only by onLocationEnabledChanged; while it is null, enabling location shows the current
     * location but starts no updates.
     */
    var locationCallback: ((GeoCoordinate) -> Unit)? = null
    /**
     * Cleared after the first camera move in centerOnFirstStop and never set back, so each
     * presenter instance moves the camera to the origin at most once.
     */
    private var initialCameraPending = true
	/**
	 * Registered in onCreate and removed in onDestroy; the same instance must be used for both
	 * calls.
	 */
	private val refreshListener = AccessibilityStateListener(this)

	/**
	 * Starts as UNDEFINED, which announceSheetState ignores until setBottomSheetState stores a
	 * real value.
	 */
	private var bottomSheetState: ServiceDetailsState = ServiceDetailsState()

	/**
     * Interface containing methods called by Presenters into the ServiceDetailsView
     */
    interface ServiceDetailsView {
        fun showStops(locations: List<StopLocation>, visitedLocations: List<StopLocation>, transportMode: TransportMode,
                      travelInCars: TravelInCars?, hasRealTime: Boolean)

		fun close()

		fun showLoadingState()
        fun showDetails(info: GalreTorInfo)
        fun showMap()
        fun showMessage(bookingUrl: String?)
		fun hideMessage()
		fun showDetailsLoaded(details: GalreTorDetails)
		fun updateSheetLayout()
		fun clearSheetFocus()
		fun resetSheetPosition()
		fun refreshState()
		fun announceExpandedState()
		fun showDepartureTime(dateTime: DateTime?, isConnected: Boolean, isRealTimeUpdate: Boolean, invalidateList: Boolean)

		fun showBottomSheet()
		fun hideSheetContent()

		fun showCurrentLocation()

		fun hideLocationPrompt()

		fun scrollToStop(index: Int)
	}

	/**
	 * Holds the stop-load observers and the auto refresh subscription; onPause clears it, so a
	 * stop load still running at pause never reaches the view.
	 */
	private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

	/**
	 * Loads the visited stops for the given details and shows them with all stops of the service in the
	 * bottom sheet list.
	 */
	private fun loadDepartureDetails(details: GalreTorDetails, callback: () -> Unit) {
		// UpcomingStopsTask runs on the computation scheduler rather than the calling thread.
		val trackedStops = io.reactivex.rxjava3.core.Single.fromCallable(UpcomingStopsTask(details, galreTorDetailsUseCaseFactory.dateUtils))
			.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
		// Missing info falls back to an empty stop list, TransportMode.UNKNOWN and no real-time
		// endpoint.
		val observer = io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver(io.reactivex.rxjava3.functions.Consumer<List<StopLocation>> { visitedStops ->
					val allStops = details.info?.allLocations ?: listOf()
					val transportMode = details.info?.transportMode ?: TransportMode.UNKNOWN

					viewSurface.showStops(allStops, visitedStops, transportMode, details.info?.travelInCars, details.info?.hasRealtimeEndpoint
						?: false)
					// Runs after showStops, so the scroll or sheet reset that callers pass in acts
					// on the filled list.
					callback()
				}, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
		dispatcherSurface.createSession(trackedStops).subscribe(observer)

		// Ensure components know about the disposable to unsubscribe.
		disposables.add(observer)
	}

	override fun onCreate() {
		// With no services there is nothing to show, so the screen closes before any listener is
		// registered.
		if (galreTorStateHolder.infoResults.value.services.isEmpty()) {
			viewSurface.close()
			return
		}

		accessibilityComponent.addStateListener(refreshListener)

		// Accessibility enabled shows the loading state, sheet and map; disabled hides the sheet
		// content and half-expands it.
		setContentVisible(accessibilityComponent.isEnabled)

		// Only the service whose id equals detailsId is shown; with no match, details, stops and
		// the booking message are all left untouched.
		galreTorStateHolder.infoResults.value
			.services
			.filter { it.id == detailsId }
			.firstOrNull()
			?.let { info ->
				viewSurface.showDetails(info)

				// Log analytics when travel in cars information is present
				info.travelInCars?.let {
					analyticsComponent.logLozengeDepbDetails()
				}

				loadDepartureDetails(GalreTorDetails(info)) {
					// Locate the position of the origin stop
					val firstStopOffsetIndex = info.allLocations.indexOfFirst { it.locationType == RoutePointType.ORIGIN }

					viewSurface.scrollToStop(firstStopOffsetIndex)
				}

				if (info.isBookingRequired) {
					viewSurface.showMessage(info.bookingUrl)
				} else {
					viewSurface.hideMessage()
				}
			}

		// The stored status is shown as a non-real-time update that keeps the current list.
		galreTorStateHolder.updateStatus.value
			.let { status ->
				viewSurface.showDepartureTime(status.lastUpdateDateTime, status.isConnected, false, false)
			}

		// Keyed by class name, so a later registration replaces this one rather than adding a
		// second listener.
		galreTorStateHolder.searchState.listeners[ServiceDetailsPresenter::class.java.simpleName] = { details ->
			if (details.info != null) {
				loadDepartureDetails(details) {
					// Reset the sheet position unless the data is real-time
					if (!galreTorStateHolder.refreshStatus.value.isRealTime) {
						viewSurface.resetSheetPosition()
					}
				}
				// Called right away, before the background stop load calls showStops.
				viewSurface.showDetailsLoaded(details)

				// Only the first update that has an origin coordinate moves the camera.
				centerOnFirstStop(details)
			}
		}

		// Refresh results are shown as real-time updates that invalidate the list, unlike the
		// initial status in onCreate.
		galreTorStateHolder.refreshStatus.listeners[ServiceDetailsPresenter::class.java.simpleName] = { refreshStatus ->
			viewSurface.showDepartureTime(refreshStatus.lastUpdateDateTime, refreshStatus.isConnected, true, true)

			if (!refreshStatus.isRealTime) {
				viewSurface.resetSheetPosition()
			}
		}
	}

	override fun onDestroy() {
		accessibilityComponent.removeStateListener(refreshListener)

		galreTorStateHolder.searchState.listeners.remove(ServiceDetailsPresenter::class.java.simpleName)
		galreTorStateHolder.refreshStatus.listeners.remove(ServiceDetailsPresenter::class.java.simpleName)

		// Reset details when leaving the service details
		galreTorStateHolder.searchState.value = GalreTorDetails()

		// Stop location updates
		locationClient.fusedLocationClient.value.removeLocationUpdates(locationClient.locationCallback)
		locationClient.onLocationUpdate = null
	}

	override fun onPause() {
		// A null lastUpdateDateTime means no refresh has completed yet, so the initial update
		// status is shown instead.
		val statusResult = if (galreTorStateHolder.refreshStatus.value.lastUpdateDateTime == null)
			galreTorStateHolder.updateStatus.value else galreTorStateHolder.refreshStatus.value

		viewSurface.showDepartureTime(statusResult.lastUpdateDateTime, statusResult.isConnected, false, false)

		// Stops the timer; onResume schedules a new refresh.
		autoRefreshStrategy.refresher.timerService.cancel()

		disposables.clear()
	}

	override fun onResume() {
		// schedule may return null, and only a non-null subscription is tracked.
		autoRefreshStrategy.schedule()
				?.let { disposables.add(it) }
	}


	/**
	 * Moves the map's camera to the origin stop, only the first time details with an origin stop are loaded.
	 */
    fun centerOnFirstStop(details: GalreTorDetails): Unit? {
		// Returns null when info, origin or coordinate is missing, and Unit otherwise, whether or
		// not the camera moved.
		return details.info
	            ?.originLocation
	            ?.coord
	            ?.let { originCoord ->
			if (initialCameraPending) {
                mapCameraHandler.moveToCoordinate(originCoord, true)
                initialCameraPending = false
			}
		}
	}



	/**
	 * Handles a change of the device location setting.
	 */
	fun onLocationEnabledChanged(isEnabled: Boolean?) {
		// A null setting is treated like false.
		if (isEnabled == true) {
			viewSurface.showCurrentLocation()
			locationCallback?.let {
				locationClient.startLocationUpdates(true, GeoCoordinateLambda(it))
			}
		} else {
			viewSurface.hideLocationPrompt()
		}
	}

	/**
	 * Update Bottom sheet state
	 */
	fun setBottomSheetState(newState: ServiceDetailsState.BottomSheetValue) {
		// The new state is stored for every value; only COLLAPSED also fits the camera.
		bottomSheetState = ServiceDetailsState(newState)

		if (newState == ServiceDetailsState.BottomSheetValue.COLLAPSED) {
            // A null or empty coordinate list leaves the camera where it is.
            galreTorStateHolder.searchState.value
                    .allCoords()
                    ?.let { visibleLocations ->
                        if (visibleLocations.isNotEmpty()) {
                            // Fit the camera to all visible locations
                            val cameraHandler = mapCameraHandler
                            // These values are lazy, so screen sizes are read only when the map
                            // exists; padding comes from the smaller of width and height.
                            val mapWidth = lazy(ScreenWidthLambda(cameraHandler))
                            val mapHeight = lazy(ScreenHeightLambda(cameraHandler))
                            val minDimension = lazy(MinOfLazyLambda(mapWidth, mapHeight))
                            val padding = lazy(FractionOfHeightLambda(minDimension))
                            if (cameraHandler.map != null) {
                                val builder = LatLngBounds.builder()
                                visibleLocations
                                        .map { LatLng(it.latitude, it.longitude) }
                                        .forEach { builder.include(it) }
                                // The fitted height loses cameraHandler.padding: with a 1080 by
                                // 1920 screen and a padding of 200, the bounds fit inside 1080 by
                                // 1720.
                                val update = CameraUpdateFactory.newLatLngBounds(builder.build(), mapWidth.value,
                                        mapHeight.value - cameraHandler.padding, padding.value)
                                cameraHandler.map?.animateCamera(update, CameraAnimationCallback())
                            }
                        }
                    }
		}
	}

	/**
	 * Updates the sheet layout for the current bottom sheet state, and announces the half expanded state
	 * when accessibility is disabled.
	 */
	fun announceSheetState() {
		// COLLAPSED and EXPANDED only relayout the sheet, HALF_EXPANDED only announces, and
		// UNDEFINED does nothing.
		when {
			bottomSheetState.bottomSheetState == ServiceDetailsState.BottomSheetValue.COLLAPSED -> {
				viewSurface.updateSheetLayout()
			}
			bottomSheetState.bottomSheetState == ServiceDetailsState.BottomSheetValue.EXPANDED -> {
				viewSurface.updateSheetLayout()
			}
			bottomSheetState.bottomSheetState == ServiceDetailsState.BottomSheetValue.HALF_EXPANDED -> {
				// Only announce the sheet state if accessibility is disabled.
				if (!accessibilityComponent.isEnabled) {
					viewSurface.announceExpandedState()
				}
			}
			else -> { }
		}
	}

	@VisibleForTesting
	/**
	 * Switches the UI elements between their accessibility and default presentation.
	 */
	fun setContentVisible(isVisible: Boolean) {
		when {
			isVisible -> {
				viewSurface.showLoadingState()
				viewSurface.showBottomSheet()
				viewSurface.showMap()
			}
			else -> {
				viewSurface.hideSheetContent()

				// HALF_EXPANDED is not COLLAPSED, so this stores the state without moving the
				// camera, before the layout update reads it.
				setBottomSheetState(ServiceDetailsState.BottomSheetValue.HALF_EXPANDED)
				viewSurface.updateSheetLayout()
				viewSurface.clearSheetFocus()
			}
		}
	}

	/** The screen's view, the state holder and the controllers, as the activity and its map reach them. */
	val view: ServiceDetailsView get() = viewSurface
	val stateHolder: GalreTorStateHolder get() = galreTorStateHolder
	val markerController: MapMarkerController get() = serviceDetailsMarkerHandler
	val evriNia: EvriNiaChecker get() = evriNiaUseCaseFactory
	val permissionRequester: LocationPermissionManager get() = locationPermissionHandler
	/** With accessibility on, the sheet shows the whole list and stays put (see setContentVisible). */
	val layoutConfig: AccessibilityAnnouncer get() = accessibilityComponent
}
