/*
 * Wraps the remote list of service areas and converts it, entry by entry and in order, into domain
 * service areas.
 */
package au.com.lansaria.ondemand.data.remote.model.servicearea

import au.com.lansaria.ondemand.domain.model.servicearea.OnDemandServiceArea

internal data class OnDemandServiceAreasResponse(
    val serviceAreas: List<ServiceArea>,
) {
    fun mapToDomain(): List<OnDemandServiceArea> {
        return serviceAreas.map(ServiceArea::mapToDomain).toList()
    }
}
