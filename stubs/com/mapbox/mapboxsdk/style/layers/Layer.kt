// Stand-in for the Mapbox Maps SDK 9 Layer (com.mapbox.mapboxsdk.style.layers): the SDK is not loaded
// here (see com.mapbox.mapboxsdk.Mapbox). Keeps the properties set on it.
package com.mapbox.mapboxsdk.style.layers

abstract class Layer internal constructor(val id: String) {

    private val properties = HashMap<String, PropertyValue<*>>()

    fun setProperties(vararg values: PropertyValue<*>) {
        values.forEach { properties[it.name] = it }
    }

    /** A layer is visible until its visibility is set otherwise. */
    @Suppress("UNCHECKED_CAST")
    val visibility: PropertyValue<String>
        get() = properties["visibility"] as PropertyValue<String>? ?: PropertyFactory.visibility("visible")
}
