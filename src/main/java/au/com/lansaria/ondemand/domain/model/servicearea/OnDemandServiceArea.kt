/*
 * Holds one operator's service area with its service and hub polygons, and maps it into the DTO
 * that the UI layer uses.
 */
package au.com.lansaria.ondemand.domain.model.servicearea

import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreaDTO

data class OnDemandServiceArea(
    val operatorName: String,
    val areaName: String,
    val servicePolygons: List<OnDemandServiceAreaPolygon> = emptyList(),
    val hubPolygons: List<OnDemandHubPolygon> = emptyList(),
    val tpaId: String,
    val maximumPassengers: Int,
) {
    fun mapToDTO(): OnDemandServiceAreaDTO {
        val hubs = mutableListOf<OnDemandServiceAreaDTO.Hub>()
        // Each hub keeps only its first coordinate ring, coordinates[0], so a hub with no rings
        // makes this throw.
        this.hubPolygons.forEach { polygon ->
            hubs += OnDemandServiceAreaDTO.Hub(polygon.hubName, polygon.coordinates[0])
        }
        // Only the first service polygon's coordinates are passed on, so an empty servicePolygons
        // list, which is the default, throws here.
        return OnDemandServiceAreaDTO(
            tpaId = this.tpaId,
            operatorName = this.operatorName,
            areaName = this.areaName,
            servicePolygons = this.servicePolygons[0].coordinates,
            hubs = hubs,
            areaId = this.maximumPassengers,
        )
    }
}
