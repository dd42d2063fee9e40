package au.com.calvelix.travel.application.data.api.transportnswinfo.models

import au.com.lansaria.core.platform.domain.model.GeoCoordinate

private fun List<Double>.mapToGeoCoordinate(): GeoCoordinate {
    // Any list not exactly two long throws IllegalArgumentException; index 0 is latitude, index 1
    // longitude.
    require(size == 2)
    return GeoCoordinate(latitude = this[0], longitude = this[1])
}
