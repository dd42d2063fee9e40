// Stand-in for the Mapbox Maps SDK 9 CameraUpdateFactory (com.mapbox.mapboxsdk.camera): the SDK is not
// loaded here (see com.mapbox.mapboxsdk.Mapbox).
package com.mapbox.mapboxsdk.camera

import com.mapbox.mapboxsdk.geometry.LatLng

object CameraUpdateFactory {
    /** Centres the camera on [latLng] at [zoom]. */
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Double): CameraUpdate = CameraUpdate(CameraPosition(latLng, zoom))
}
