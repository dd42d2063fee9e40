// Stand-in for the Mapbox Maps SDK 9 MapView (com.mapbox.mapboxsdk.maps): the served SDK renders with its
// native library, which can't be loaded here (see com.mapbox.mapboxsdk.Mapbox). A plain view that
// hands out its map; nothing is drawn.
package com.mapbox.mapboxsdk.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mapboxMap = MapboxMap(this)

    /** Hands the map to [callback] once this view has been laid out, as the SDK does after its set-up. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        post { callback.onMapReady(mapboxMap) }
    }

    fun onCreate(savedInstanceState: Bundle?) {}

    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onLowMemory() {}

    fun onDestroy() {}

    fun onSaveInstanceState(outState: Bundle) {}
}
