// Stand-in for the Mapbox Maps SDK 9 PropertyFactory (com.mapbox.mapboxsdk.style.layers): the SDK is not
// loaded here (see com.mapbox.mapboxsdk.Mapbox).
package com.mapbox.mapboxsdk.style.layers

object PropertyFactory {
    /** "visible" or "none". */
    @JvmStatic
    fun visibility(value: String) = PropertyValue("visibility", value)

    @JvmStatic
    fun iconImage(value: String) = PropertyValue("icon-image", value)
}
