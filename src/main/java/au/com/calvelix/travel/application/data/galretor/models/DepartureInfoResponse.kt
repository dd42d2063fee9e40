/*
 * Wraps the stop events read from JSON and maps each one to GalreTorInfo.
 */
package au.com.calvelix.travel.application.data.galretor.models

import com.google.gson.annotations.SerializedName
import app.landedor.GalreTorInfo

data class DepartureInfoResponse(@SerializedName("stopEvents") val stopEvents: List<StopEventResponse>?) {

    fun mapToDomain(): List<GalreTorInfo> {
        // A missing list yields an empty list, not null.
        return stopEvents?.map { it.mapToDomain() } ?: listOf()
    }
}
