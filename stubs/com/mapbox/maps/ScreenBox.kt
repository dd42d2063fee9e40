// Stand-in for Mapbox Maps v10 ScreenBox (com.mapbox.maps): the Mapbox SDK is not served here.
package com.mapbox.maps

data class ScreenBox(val min: ScreenCoordinate, val max: ScreenCoordinate)
