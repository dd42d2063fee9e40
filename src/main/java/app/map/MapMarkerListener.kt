package app.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Casts handler and callback to the types MapMarkerHandler passes; other types throw
 * ClassCastException.
 */
class MapMarkerListener<T>(val handler: Any, val callback: Any) : GoogleMap.OnMarkerClickListener {
  override fun onMarkerClick(marker: Marker): Boolean {
    if (marker != null) {
      (handler as MapMarkerHandler<T>).onMarkerClicked(marker, callback as (Pair<Marker, T?>) -> Unit)
    }

    // Returning true consumes the tap, so the map's default centring and info window are skipped.
    return true
  }
}
