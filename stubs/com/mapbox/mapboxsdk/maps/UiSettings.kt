// Stand-in for the Mapbox Maps SDK 9 UiSettings (com.mapbox.mapboxsdk.maps): the SDK is not loaded here
// (see com.mapbox.mapboxsdk.Mapbox). Holds the gesture settings.
package com.mapbox.mapboxsdk.maps

class UiSettings internal constructor() {
    var isTiltGesturesEnabled = true
}
