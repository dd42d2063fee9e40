/*
 * Reads service-area settings from the API held by RemoteApiHolder and maps each operator entry
 * into a domain OnDemandServiceArea. Names, the TPA id, the passenger limit and both polygon lists
 * are copied across. It also exposes the polling timeout from the same source, with a default when
 * none is set.
 */
package app.booking

import au.com.lansaria.ondemand.domain.model.servicearea.OnDemandHubPolygon
import au.com.lansaria.ondemand.domain.model.servicearea.OnDemandServiceArea
import au.com.lansaria.ondemand.domain.model.servicearea.OnDemandServiceAreaPolygon
import app.remote.RemoteApiHolder
import javax.inject.Inject

class ServiceAreaRepository @Inject constructor(
    val firebaseRemoteConfigRepository: RemoteApiHolder
) {

    fun getServiceAreas(): List<OnDemandServiceArea> {
        // getApi() is called again on every call, so each result reflects the holder's current
        // API.
        val response = firebaseRemoteConfigRepository.getApi()
        // An empty operator list returns emptyList() directly; mapping it would give an empty list
        // as well.
        return if (response.operators.isNotEmpty()) {
            // Order is kept. Polygons carry only coordinates and type, and hubs also carry their
            // name.
            response.operators.map { serviceArea ->
                OnDemandServiceArea(
                    operatorName = serviceArea.operatorName,
                    areaName = serviceArea.areaName,
                    servicePolygons = serviceArea.servicePolygons.map {
                        OnDemandServiceAreaPolygon(
                            it.geometry.coordinates,
                            it.geometry.type
                        )
                    },
                    hubPolygons = serviceArea.hubPolygons.map {
                        OnDemandHubPolygon(
                            it.hubName,
                            it.geometry.coordinates,
                            it.geometry.type
                        )
                    },
                    tpaId = serviceArea.tpaId,
                    maximumPassengers = serviceArea.maximumPassengers
                )
            }
        } else {
            emptyList()
        }
    }

    fun getTimeoutMillis(): Long {
        // A null pollingTime falls back to 30,000 ms, that is 30 seconds; any other value is
        // converted with toLong().
        return firebaseRemoteConfigRepository.getApi().pollingTime?.toLong() ?: 30_000L
    }
}
