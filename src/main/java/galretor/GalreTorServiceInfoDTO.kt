package galretor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data transfer object for the departure board service information.
 *
 * @param services A list of all the train/bus/tram/etc schedules
 * @param serviceInfoStatus Indicates the status of the data
 * @param lastAPICallMadeAt The last time the API was called
 */
@Serializable
@SerialName("au.com.calvelix.travel.widget.galretor.GalreTorServiceInfoDTO")
data class GalreTorServiceInfoDTO(
    val lastUpdatedTime: String,
    val services: List<GalreTorServiceDTO> = emptyList(),
    val serviceInfoStatus: ServiceInfoStatus = ServiceInfoStatus.EMPTY,
    val lastAPICallMadeAt: Long
)
