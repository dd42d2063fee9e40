// Stand-in for the Mapbox Maps SDK 9 CameraUpdate (com.mapbox.mapboxsdk.camera): the SDK is not loaded
// here (see com.mapbox.mapboxsdk.Mapbox). The camera position a move or animation ends at.
package com.mapbox.mapboxsdk.camera

class CameraUpdate internal constructor(val position: CameraPosition)
