// Stand-in for the Mapbox Maps SDK 9 Source (com.mapbox.mapboxsdk.style.sources): the SDK is not loaded
// here (see com.mapbox.mapboxsdk.Mapbox).
package com.mapbox.mapboxsdk.style.sources

abstract class Source internal constructor(val id: String)
