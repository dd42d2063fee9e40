// Stand-in for Mapbox Maps v10 Style (com.mapbox.maps): the Mapbox SDK is not served here. No style is
// ever loaded without a renderer.
package com.mapbox.maps

class Style private constructor()
