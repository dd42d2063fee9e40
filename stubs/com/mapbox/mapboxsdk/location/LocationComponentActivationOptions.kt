// Stand-in for the Mapbox Maps SDK 9 LocationComponentActivationOptions (com.mapbox.mapboxsdk.location):
// the SDK is not loaded here (see com.mapbox.mapboxsdk.Mapbox).
package com.mapbox.mapboxsdk.location

import android.content.Context
import com.mapbox.mapboxsdk.maps.Style

class LocationComponentActivationOptions private constructor(
    val context: Context,
    val style: Style,
    val useDefaultLocationEngine: Boolean
) {
    class Builder internal constructor(private val context: Context, private val style: Style) {
        private var useDefaultLocationEngine = true

        fun useDefaultLocationEngine(useDefaultLocationEngine: Boolean) = apply {
            this.useDefaultLocationEngine = useDefaultLocationEngine
        }

        /**
         * Unlike the SDK, whose build throws when the style has not fully loaded, this stub
         * accepts any style.
         */
        fun build() = LocationComponentActivationOptions(context, style, useDefaultLocationEngine)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context, style: Style) = Builder(context, style)
    }
}
