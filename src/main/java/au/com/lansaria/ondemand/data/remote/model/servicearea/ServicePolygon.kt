/*
 * Maps a remote polygon's nested coordinate lists and type string to the domain polygon.
 */
package au.com.lansaria.ondemand.data.remote.model.servicearea

import au.com.lansaria.ondemand.domain.model.servicearea.OnDemandServiceAreaPolygon

internal data class ServicePolygon(
    val coordinates: List<List<List<Double>>>,
    val type: String,
) {
    fun mapToDomain(): OnDemandServiceAreaPolygon {
        // Both values pass through unchanged, and the nested list is shared rather than copied.
        return OnDemandServiceAreaPolygon(
            coordinates = coordinates,
            type = type,
        )
    }
}
