// Stand-in for Mapbox Maps v10 MapView (com.mapbox.maps): the Mapbox SDK is served only from
// Mapbox's own repository, not here. A plain view: no map is drawn and no plugin is loaded.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.maps.viewannotation.ViewAnnotationManager

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mapboxMap = MapboxMap(this)

    private val plugins = HashMap<String, Any>()

    val viewAnnotationManager = ViewAnnotationManager(this)

    fun getMapboxMap(): MapboxMap = mapboxMap

    /** The plugin registered under [id], or null when it is not loaded. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getPlugin(id: String): T? = plugins[id] as T?
}
