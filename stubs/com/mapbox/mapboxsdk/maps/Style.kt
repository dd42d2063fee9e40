// Stand-in for the Mapbox Maps SDK 9 Style (com.mapbox.mapboxsdk.maps): the SDK is not loaded here (see
// com.mapbox.mapboxsdk.Mapbox), so no style is ever loaded; a style keeps the sources, layers and
// images added to it.
package com.mapbox.mapboxsdk.maps

import android.graphics.Bitmap
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.sources.Source

class Style internal constructor() {

    interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    private val sources = LinkedHashMap<String, Source>()
    private val layers = LinkedHashMap<String, Layer>()
    private val images = HashMap<String, Bitmap>()

    fun addSource(source: Source) {
        sources[source.id] = source
    }

    fun getSource(id: String): Source? = sources[id]

    @Suppress("UNCHECKED_CAST")
    fun <T : Source> getSourceAs(id: String): T? = sources[id] as T?

    fun addLayer(layer: Layer) {
        layers[layer.id] = layer
    }

    fun addImage(name: String, image: Bitmap) {
        images[name] = image
    }
}
