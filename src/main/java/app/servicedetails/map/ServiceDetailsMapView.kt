package app.servicedetails.map

import android.graphics.Color
import app.dalvotia.MapCallbackLambda
import app.dalvotia.MapMarkerController
import app.galretor.ServiceDetailsComponent
import app.map.camera.MapCameraController
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.ServiceDetailsActivity
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

/**
 * The map of the service details screen: route line, vehicle and stop markers. The camera and
 * marker controllers are the ones the screen's presenter uses, so camera moves and marker focus
 * act on this map once it is ready; onReady runs then.
 */
class ServiceDetailsMapView(
    val activity: ServiceDetailsActivity,
    mapFragment: SupportMapFragment,
    val component: ServiceDetailsComponent,
    private val onReady: () -> Unit,
) : OnMapReadyCallback {
    var googleMap: GoogleMap? = null
    val presenter = MapPresenter(activity.presenter.mapCameraHandler, activity.presenter.markerController)

    init {
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        val markerController = presenter.markerController
        presenter.cameraHandler.map = map
        markerController.mapMarkerHandler.attachMap(map, markerController.infoWindowAdapter, MapCallbackLambda(markerController, 0), null)
        onReady()
    }

    inner class MapPresenter(val cameraHandler: MapCameraController, val markerController: MapMarkerController) {
        val viewSurface = MapSurface()
        val cameraPadding = CameraPadding(cameraHandler)
        val lineDrawer = LineDrawer()
    }

    inner class MapSurface {
        fun setBottomPadding(bottom: Int) {
            googleMap?.setPadding(0, 0, 0, bottom)
        }

        fun clear() {
            googleMap?.clear()
        }

        fun showVehicle(position: GeoCoordinate, iconResId: Int) {
            googleMap?.addMarker(MarkerOptions()
                .position(LatLng(position.latitude, position.longitude))
                .icon(BitmapDescriptorFactory.fromResource(iconResId)))
        }
    }

    /** Bottom camera padding, kept in the camera controller so camera moves leave it clear. */
    class CameraPadding(private val cameraHandler: MapCameraController) {
        var bottom: Int
            get() = cameraHandler.padding
            set(value) { cameraHandler.padding = value }
    }

    /** Draws a path in the line colour (a colour string, e.g. "#RRGGBB"), with the given opacity. */
    inner class LineDrawer {
        var lineColour: String? = null
        var transportMode: TransportMode? = null

        fun draw(path: List<GeoCoordinate>?, alpha: Float) {
            if (path.isNullOrEmpty()) return
            val colour = lineColour?.let { Color.parseColor(it) } ?: Color.BLACK
            val faded = Color.argb((alpha * 255).toInt(), Color.red(colour), Color.green(colour), Color.blue(colour))
            googleMap?.addPolyline(PolylineOptions()
                .addAll(path.map { LatLng(it.latitude, it.longitude) })
                .color(faded))
        }
    }
}
