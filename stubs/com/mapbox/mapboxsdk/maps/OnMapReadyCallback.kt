// Stand-in for the Mapbox Maps SDK 9 OnMapReadyCallback (com.mapbox.mapboxsdk.maps): the SDK is not
// loaded here (see com.mapbox.mapboxsdk.Mapbox).
package com.mapbox.mapboxsdk.maps

interface OnMapReadyCallback {
    fun onMapReady(mapboxMap: MapboxMap)
}
