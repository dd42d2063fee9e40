// Stand-in for the Mapbox Maps SDK 9 PropertyValue (com.mapbox.mapboxsdk.style.layers): the SDK is not
// loaded here (see com.mapbox.mapboxsdk.Mapbox). One named layer property and its value.
package com.mapbox.mapboxsdk.style.layers

class PropertyValue<T>(@JvmField val name: String, @JvmField val value: T)
