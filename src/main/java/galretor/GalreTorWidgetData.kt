/*
 * Holds the saved state of one GalreTor widget: fetched service rows, the saved trip
 * configuration, two update timestamps and a state flag. Every field has a default, so a new
 * instance starts NOT_CONFIGURED with no data.
 */
package galretor

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.serialization.Serializable
import app.trips.GalreTorWidgetConfigDTO as GalreTorWidgetConfig

@Serializable
data class GalreTorWidgetData(
    @Serializable(with = ImmutableListSerializer::class)
    val galreTorTripServiceData: PersistentList<GalreTorServiceDTO> = persistentListOf(),
    val galreTorWidgetConfigDTO: GalreTorWidgetConfig = GalreTorWidgetConfig(),
    val lastUpdatedTime: String = "",
    val lastAPICallMadeAt: Long = 0L,
    val widgetState: GalreTorWidgetState = GalreTorWidgetState.NOT_CONFIGURED,
)
