/*
 * Turns a domain GeoCoordinate into a Google Maps marker description, copying its latitude and
 * longitude into a LatLng and setting icon, flatness and title in one MarkerOptions chain.
 */
package app.map

import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Builds the map's MarkerOptions at a coordinate with the given icon.
 */
object MapOptionsFactory {
    /**
     * JvmStatic lets Java callers call this on the class without INSTANCE; a null title is passed
     * on unchanged.
     */
    @JvmStatic
    fun createMarkerOptions(
        coordinates: GeoCoordinate,
        icon: BitmapDescriptor,
        flat: Boolean,
        title: String?,
    ): MarkerOptions = MarkerOptions()
        .position(LatLng(coordinates.latitude, coordinates.longitude))
        .icon(icon)
        .flat(flat)
        .title(title)
}
