// Stand-in for the Mapbox Maps SDK 9 MapView (com.mapbox.mapboxsdk.maps): the served SDK renders with its
// native library, which can't be loaded here (see com.mapbox.mapboxsdk.Mapbox). A plain view that
// hands out its map and reports a tap on it to the map's click listeners; nothing is drawn.
package com.mapbox.mapboxsdk.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mapboxMap = MapboxMap(this)

    private val taps = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent) = true

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            mapboxMap.onTap(event.x, event.y)
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean = taps.onTouchEvent(event)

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

    fun onDestroy() {
        mapboxMap.onDestroy()
    }

    fun onSaveInstanceState(outState: Bundle) {}
}
