// Stand-in for Mapbox Maps v10 ViewAnnotationManager (com.mapbox.maps.viewannotation): the Mapbox SDK
// is not served here.
package com.mapbox.maps.viewannotation

import com.mapbox.maps.MapView

class ViewAnnotationManager internal constructor(private val mapView: MapView)
