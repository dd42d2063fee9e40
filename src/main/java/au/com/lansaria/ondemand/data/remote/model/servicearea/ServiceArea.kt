/*
 * Holds one remote service area and copies its fields into a domain service area. Each service
 * polygon is converted through its own mapping.
 */
package au.com.lansaria.ondemand.data.remote.model.servicearea

import au.com.lansaria.ondemand.domain.model.servicearea.OnDemandServiceArea

internal data class ServiceArea(
    val operatorName: String,
    val areaName: String,
    val servicePolygons: List<ServicePolygon>,
    val tpaId: String,
    val maximumPassengers: Int,
) {
    fun mapToDomain(): OnDemandServiceArea {
        return OnDemandServiceArea(
            operatorName = operatorName,
            areaName = areaName,
            servicePolygons = servicePolygons.map(ServicePolygon::mapToDomain).toList(),
            tpaId = tpaId,
            maximumPassengers = maximumPassengers,
        )
    }
}
