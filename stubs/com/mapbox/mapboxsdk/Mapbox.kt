// Stand-in for the Mapbox Maps SDK for Android 9 (com.mapbox.mapboxsdk): the served SDK draws through
// its native renderer (libmapbox-gl), which can't be loaded outside an Android device. Keeps the
// access token it is given.
package com.mapbox.mapboxsdk

import android.content.Context

class Mapbox private constructor(val accessToken: String?) {
    companion object {
        @Volatile
        private var instance: Mapbox? = null

        /** The one instance, now holding [accessToken]. */
        @JvmStatic
        fun getInstance(context: Context, accessToken: String?): Mapbox =
            Mapbox(accessToken).also { instance = it }
    }
}
