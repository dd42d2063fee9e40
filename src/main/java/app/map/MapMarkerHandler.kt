package app.map

import app.map.camera.MapCameraController
import app.ui.ResourceProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import javax.inject.Inject

/**
 * Handles the rendering of markers onto the map and clicking on them plus the map camera position
 * related to the marker.
 */
class MapMarkerHandler<T> @Inject constructor(
  private val cameraHandler: MapCameraController,
  private val resources: ResourceProvider
) {
  /**
   * Stays null until attachMap gets a non-null map; until then addMarker returns null.
   */
  private var map: GoogleMap? = null

  /**
   * Holds only markers added with a non-null item, kept in insertion order.
   */
  val markers: MutableMap<Marker, T> = LinkedHashMap()

  /**
   * Adds a [Marker] to the map and returns the handle.
   *
   * @param markerOptions options used to create the marker.
   * @param item item that is associated with that marker, this will be returned when the marker is clicked.
   * @param isClickable flag for if we can click the marker on the map.
   *
   * @return [Marker] if successful, null otherwise.
   */
  fun addMarker(markerOptions: MarkerOptions?, item: T?, isClickable: Boolean): Marker? {
    return if (markerOptions != null && map != null) {
      val marker = map!!.addMarker(markerOptions)

      marker?.also {
        if (isClickable) {
          it.tag = MARKER_CLICKABLE
        }

        if (item != null) {
          markers[it] = item
        }
      }

      marker
    } else {
      null
    }
  }

  /**
   * Handles if we have clicked on any of the markers.
   *
   * @param marker which marker was clicked on
   * @param markerClickedCallback callback that returns the marker and item that it is associated with.
   */
  fun onMarkerClicked(
    marker: Marker,
    markerClickedCallback: (Pair<Marker, T?>) -> Unit
  ) {
    // Markers added without an item are ignored: no callback, camera move or info window.
    if (!markers.containsKey(marker)) return

    // Padding is applied before the camera move so the move uses it.
    cameraHandler.offset?.also {
      map?.setPadding(0, 0, 0, it.toInt())
    }

    markerClickedCallback(marker to markers[marker])

    // Only markers tagged clickable move the camera; others still get the callback and info
    // window.
    if (marker.tag == MARKER_CLICKABLE) {
      cameraHandler.animateOrMoveCamera(
        latLng = marker.position,
        animate = true,
        zoom = DEFAULT_CAMERA_ZOOM,
        offset = resources.getDimension(R.dimen.spacing_x10).toInt()
      )
    }

    // Needed because the listener returns true, which suppresses the default info window.
    marker.showInfoWindow()
  }

  /**
   * Attached the [GoogleMap] to this map handler.
   *
   * @param googleMap the raw map.
   * @param infoWindowAdapter [GoogleMap.InfoWindowAdapter] for the customising the popup window for markers.
   * @param markerClickedCallback callback that returns the marker and the item for that marker if clicked.
   * @param onMapClickCallback callback for when the map is clicked anywhere apart from on a marker.
   */
  fun attachMap(
    googleMap: GoogleMap?,
    infoWindowAdapter: GoogleMap.InfoWindowAdapter,
    markerClickedCallback: (Pair<Marker, T?>) -> Unit,
    onMapClickCallback: (() -> Unit)?
  ) {
    googleMap?.also {
      it.setInfoWindowAdapter(infoWindowAdapter)
      // Replaces any listener set earlier on this map.
      it.setOnMarkerClickListener(MapMarkerListener<T>(this, markerClickedCallback))

      if (onMapClickCallback != null) {
        it.setOnMapClickListener(MapClickListener(onMapClickCallback))
      }

      // A null googleMap leaves the previous map and listeners in place.
      map = it
    }
  }

  /**
   * @suppress
   */
  companion object {
    /**
     * Compared by equals against the marker tag, so any tag with this text counts as clickable.
     */
    private const val MARKER_CLICKABLE = "MapMarkerHandler_CLICKABLE_MARKER"
    private const val DEFAULT_CAMERA_ZOOM = 16f
  }
}
