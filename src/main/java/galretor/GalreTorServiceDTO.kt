package galretor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A single departing service shown on the departure board.
 *
 * @param destinationName The destination of where this service is calling
 */
@Serializable
@SerialName("au.com.calvelix.travel.widget.galretor.GalreTorServiceDTO")
data class GalreTorServiceDTO(
    val lineNumber: String,
    val platform: String,
    val destinationName: String?,
    val colour: String?,
    val departureTime: Long?,
    val bestDepartureTime: Long?,
    val countdown: String
) : java.io.Serializable
