// Stand-in for Mapbox Maps v10 ScreenCoordinate (com.mapbox.maps): the Mapbox SDK is not served here.
package com.mapbox.maps

data class ScreenCoordinate(val x: Double, val y: Double)
