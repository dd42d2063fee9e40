/*
 * Holds one alert parsed from JSON by Gson field names and maps it to a GalreTorAlert unless it is
 * a seat-booking alert.
 */
package au.com.calvelix.travel.application.data.galretor.models

import com.google.gson.annotations.SerializedName
import app.landedor.GalreTorAlert

data class AlertResponse(@SerializedName("subtitle") val subtitle: String?, @SerializedName("content") val content: String?, @SerializedName("isHighPriority") val isHighPriority: Boolean?) {

    fun mapToDomain(): GalreTorAlert? {
        return if (isBookingRequired()) {
            // Seat booking alerts are not mapped to domain alerts
            null
        } else {
            // Null content becomes an empty string and a null isHighPriority becomes false, while
            // subtitle passes through and may stay null.
            GalreTorAlert(
                subtitle = subtitle,
                content = content.orEmpty(),
                isHighPriority = isHighPriority ?: false
            )
        }
    }
}
