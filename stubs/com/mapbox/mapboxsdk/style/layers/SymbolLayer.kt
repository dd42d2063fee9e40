// Stand-in for the Mapbox Maps SDK 9 SymbolLayer (com.mapbox.mapboxsdk.style.layers): the SDK is not
// loaded here (see com.mapbox.mapboxsdk.Mapbox). Icons drawn from the features of one source.
package com.mapbox.mapboxsdk.style.layers

class SymbolLayer(id: String, val sourceId: String) : Layer(id) {

    /** The layer inside the source's vector tiles that this layer draws. */
    var sourceLayer: String? = null

    fun withProperties(vararg values: PropertyValue<*>): SymbolLayer = apply { setProperties(*values) }
}
