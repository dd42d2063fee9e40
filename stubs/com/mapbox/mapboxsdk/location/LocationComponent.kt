// Stand-in for the Mapbox Maps SDK 9 LocationComponent (com.mapbox.mapboxsdk.location): the SDK is not
// loaded here (see com.mapbox.mapboxsdk.Mapbox). Keeps its modes and the last location it was given;
// nothing is drawn.
package com.mapbox.mapboxsdk.location

import android.location.Location

class LocationComponent {

    var isLocationComponentEnabled = false

    var cameraMode = 8

    var renderMode = 18

    var lastKnownLocation: Location? = null
        private set

    private var options: LocationComponentActivationOptions? = null

    fun activateLocationComponent(options: LocationComponentActivationOptions) {
        this.options = options
    }

    fun forceLocationUpdate(location: Location?) {
        lastKnownLocation = location
    }

    fun onStart() {}

    fun onStop() {}
}
