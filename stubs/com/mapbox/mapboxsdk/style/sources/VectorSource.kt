// Stand-in for the Mapbox Maps SDK 9 VectorSource (com.mapbox.mapboxsdk.style.sources): the SDK is not
// loaded here (see com.mapbox.mapboxsdk.Mapbox). Its tiles are only fetched by the renderer, so a query
// finds no feature.
package com.mapbox.mapboxsdk.style.sources

import com.mapbox.geojson.Feature

class VectorSource(id: String, val url: String) : Source(id) {

    /** The features of [sourceLayerIds] in the loaded tiles; none are loaded here. */
    fun querySourceFeatures(sourceLayerIds: Array<String>, filter: Any?): List<Feature> = emptyList()
}
