/*
 * Forwards every map tap to a callback, ignoring the tapped coordinates.
 */
package app.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

class MapClickListener(private val callback: (() -> Unit)) : GoogleMap.OnMapClickListener {
  override fun onMapClick(latLng: LatLng) = callback.invoke()
}
