// Stand-in for Mapbox Maps v10 RenderedQueryGeometry (com.mapbox.maps): the Mapbox SDK is not served here.
package com.mapbox.maps

class RenderedQueryGeometry(val screenBox: ScreenBox)
