/*
 * Gson data shapes for a geo-object lookup, plus a conversion into the domain BusStop. A response
 * holds transportations, each carrying its product and an ordered locationSequence of stops.
 * Callers convert each Location with mapToDomain, passing a TransportMode that sets only the
 * stop's icon colour.
 */
package au.com.calvelix.travel.application.data.api.transportnswinfo.models

import au.com.calvelix.travel.application.data.galretor.models.TransportationResponse
import au.com.calvelix.travel.application.domain.bussearch.model.BusStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.lansaria.core.platform.domain.model.GeoCoordinate
import com.google.gson.annotations.SerializedName
import galretor.repository.colorForModes
import galretor.repository.transportModeFromCode

data class GeoObjectResponse(
    @field:SerializedName("transportations") val transportations: List<Transportation>?,
) {
    data class Transportation(
        @field:SerializedName("iconId") val iconId: Int?,
        @field:SerializedName("product") val product: TransportationResponse.Product?,
        @field:SerializedName("locationSequence") val locationSequence: List<Location>?,
    )

    data class Location(
        @field:SerializedName("id") val id: String?,
        @field:SerializedName("parentId") val parentId: String?,
        @field:SerializedName("disassembledName") val disassembledName: String?,
        @field:SerializedName("coord") val coord: List<Double>?,
        @field:SerializedName("suburb") val suburb: String?,
        @field:SerializedName("isGlobalId") val isGlobalId: Boolean?,
        @field:SerializedName("modes") val modes: List<Int>?,
    ) {
        // Returns null when id, parentId, disassembledName or suburb is missing.
        fun mapToDomain(transportModeForIcon: TransportMode): BusStop? =
            if (id != null && parentId != null && disassembledName != null && suburb != null) {
                // The colour comes from the single caller-supplied mode, not from the stop's own
                // modes list. A missing coord gives a null coordinate, and a null isGlobalId
                // becomes false.
                BusStop(
                    id,
                    parentId,
                    colorForModes(listOf(transportModeForIcon)),
                    disassembledName,
                    if (coord != null) GeoCoordinate(coord[0], coord[1]) else null,
                    suburb,
                    isGlobalId == true,
                    modes?.map {
                        // Each integer code maps through transportModeFromCode; toSet merges
                        // repeated modes, so codes [1, 1, 5] yield two entries at most.
                        transportModeFromCode(it)
                    }?.toSet() ?: emptySet()
                )
            } else null
    }
}
