/*
 * Loads service areas through the provider's remote-config use case and wraps their DTO forms; any
 * exception, including a mapping failure, becomes an AccessForbiddenException and the cause is
 * dropped.
 */
package app.booking

import au.com.lansaria.ondemand.ui.lanveno.servicearea.dto.OnDemandServiceAreasDTO
import app.error.AccessForbiddenException

class ServiceAreaDtoFetcher(private val serviceAreaProvider: RemoteConfigService) {

    suspend fun fetchServiceAreas(): OnDemandServiceAreasDTO {
        try {
            val serviceAreas = serviceAreaProvider.remoteConfigUseCase.getServiceAreas()
            return OnDemandServiceAreasDTO(serviceAreas.map { it.mapToDTO() })
        } catch (e: Exception) {
            throw AccessForbiddenException()
        }
    }
}
