// Stand-in for Mapbox Maps v10 CameraOptions (com.mapbox.maps): the Mapbox SDK is not served here.
package com.mapbox.maps

class CameraOptions private constructor(val zoom: Double?) {

    class Builder {
        private var zoom: Double? = null

        fun zoom(zoom: Double?): Builder = apply { this.zoom = zoom }

        fun build(): CameraOptions = CameraOptions(zoom)
    }
}
