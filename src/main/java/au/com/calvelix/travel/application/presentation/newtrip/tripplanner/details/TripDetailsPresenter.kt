/*
 * Holds what the trip details screen needs and decides how location access is obtained.
 * checkLocationPermission asks the EvriNia checker first, then either lets the view continue or
 * hands the prompt to the location permission manager, whose granted callback calls
 * enableMyLocation. TripDetailsView is the contract the injector supplies from the activity.
 * Consumers such as ErrorConsumer and OnDemandRoutesConsumer drive it through viewSurface.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details

import app.di8.LocationPermissionManager
import android.Manifest
import androidx.annotation.ColorRes
import androidx.annotation.RequiresPermission
import app.navigation.ActivityTaskDispatcher
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import app.map.camera.MapCameraController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import app.evrinia.EvriNiaChecker
import javax.inject.Inject
import app.location3.LocationTracker
import org.joda.time.DateTime
import mvp.BasePresenter
import app.analytics3.PromptPresenter
import app.analytics3.PromptPresenter as PromptsComponent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.ui.AppComponents as DispatcherSurface
import app.ui.ResourceProvider
import app.tracking.journey.TripTracker
import app.tripdetails.map.MapInteractionListener
import app.tripsearch.TripSearchUseCase

public class TripDetailsPresenter @Inject constructor(
    val viewSurface: TripDetailsView,
    val mapInteractionListener: MapInteractionListener,
    val tripTrackingUseCaseFactory: TripTracker,
    val locationClient: LocationTracker,
    val resourcesSurface: ResourceProvider,
    val tripPlannerUseCaseFactory: TripSearchUseCase,
    val mapCameraHandler: MapCameraController,
    dispatcherSurface: ActivityTaskDispatcher,
    promptsComponent: PromptPresenter,
    val locationPermissionHandler: LocationPermissionManager,
    val evriNiaUseCaseFactory: EvriNiaChecker,
    val notificationUseCaseFactory: NotificationsUseCase,
) : BasePresenter() {

  val dispatcherSurface: DispatcherSurface = dispatcherSurface

  val promptsComponent: PromptsComponent = promptsComponent

  /**
   * Collects Rx subscriptions so they can be disposed of together.
   */
  val subscriptions = CompositeDisposable()

    /**
     * When a disclosure is due, the view proceeds through its own flow and no permission is
     * requested here. Otherwise the permission prompt runs, with the settings message for the
     * denied case.
     */
    public fun checkLocationPermission() {
        if (evriNiaUseCaseFactory.shouldShowEvriNia()) {
            viewSurface.proceedWithLocation()
        } else {
            locationPermissionHandler.requestPermissions(
                onGrantedAction = { viewSurface.enableMyLocation() },
                deniedMessage = R.string.location_permission_denied_settings_message,
            )
        }
    }

    companion object {
        @JvmField
        val sydneyLocation = GeoCoordinate(
            latitude = -33.86,
            longitude = 151.2094
        )
    }

    public interface TripDetailsView {
        /**
         * Nullable, so callers must handle a map that is not available.
         */
        public val googleMap: GoogleMap?
        public fun showError()
        public fun showTripTimes(text: ArrayList<String>, start: DateTime?, end: DateTime?)
        public fun showRoutesLoaded()
        /**
         * OnDemandRoutesConsumer passes all matched points as one list, with the colour taken from
         * resourcesSurface.
         */
        public fun showRoutes(points: ArrayList<LatLng>, @ColorRes color: Int)
        public fun moveCameraTo(geoCoordinate: GeoCoordinate)
        public fun showMessage(message: String)

        /**
         * checkLocationPermission calls this only from the permission manager's granted callback,
         * in line with the fine location requirement.
         */
        @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        public fun enableMyLocation()
        public fun proceedWithLocation()
    }
}
