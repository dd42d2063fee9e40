// Stand-in for the Mapbox Maps SDK 9 GeoJsonSource (com.mapbox.mapboxsdk.style.sources): the SDK is not
// loaded here (see com.mapbox.mapboxsdk.Mapbox). Holds the features it is given.
package com.mapbox.mapboxsdk.style.sources

import com.mapbox.geojson.FeatureCollection

class GeoJsonSource(id: String, features: FeatureCollection?) : Source(id) {

    var features: FeatureCollection? = features
        private set

    fun setGeoJson(features: FeatureCollection?) {
        this.features = features
    }
}
