// Stand-in for Mapbox Maps v10 RenderedQueryOptions (com.mapbox.maps): the Mapbox SDK is not served here.
package com.mapbox.maps

class RenderedQueryOptions(val layerIds: List<String>?, val filter: Any?)
