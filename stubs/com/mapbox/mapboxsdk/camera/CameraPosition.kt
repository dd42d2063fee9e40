// Stand-in for the Mapbox Maps SDK 9 CameraPosition (com.mapbox.mapboxsdk.camera): the SDK is not loaded
// here (see com.mapbox.mapboxsdk.Mapbox). Where the camera looks and at what zoom.
package com.mapbox.mapboxsdk.camera

import com.mapbox.mapboxsdk.geometry.LatLng

class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Double)
