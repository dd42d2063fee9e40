// Stand-in for the Mapbox Maps SDK 9 Style (com.mapbox.mapboxsdk.maps): the SDK is not loaded here (see
// com.mapbox.mapboxsdk.Mapbox). The style a map loaded (MapboxMap.setStyle) from its URI: it keeps the
// sources, layers and images added to it; nothing of it is drawn.
package com.mapbox.mapboxsdk.maps

import android.graphics.Bitmap
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.sources.Source

class Style internal constructor(val uri: String) {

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

    fun getLayer(id: String): Layer? = layers[id]

    fun addImage(name: String, image: Bitmap) {
        images[name] = image
    }
}
