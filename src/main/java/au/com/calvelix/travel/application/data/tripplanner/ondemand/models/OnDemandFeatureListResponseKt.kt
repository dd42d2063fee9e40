/*
 * Swaps a [longitude, latitude] pair into a GeoCoordinate for the geometry mapping.
 */
@file:JvmName("OnDemandFeatureListResponseKt")

package au.com.calvelix.travel.application.data.tripplanner.ondemand.models

import au.com.lansaria.core.platform.domain.model.GeoCoordinate

// Coordinates arrive as [longitude, latitude]
internal fun List<Double>.mapToGeoCoordinate(): GeoCoordinate {
    // Fewer than two values throw IllegalArgumentException; values past the second are ignored.
    require(this.size >= 2)

    return GeoCoordinate(latitude = this[1], longitude = this[0])
}
