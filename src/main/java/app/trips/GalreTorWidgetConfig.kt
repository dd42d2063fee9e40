package app.trips

import app.collections.persistent.PersistentSet
import app.collections.persistent.persistentSetOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Configuration of a departure board widget instance.
 *
 * @property widgetUniqueId: the unique id of the widget instance
 * @property tripDbId: the database assigned trip id
 * @property originStopName: the origin stop name
 * @property destinationStopName: the destination stop name
 * @property originId: the origin stop id
 * @property destinationId: the destination stop id
 * @property transportModes: the travel modes for the trip
 * @property lineName: the line name for the trip
 * @property searchType the trip search type
 * */
@Serializable
@SerialName("au.com.calvelix.travel.widget.galretor.config.GalreTorWidgetConfigDTO")
data class GalreTorWidgetConfigDTO(
    val widgetUniqueId: String = "",
    val tripDbId: Long = Long.MIN_VALUE,
    val originStopName: String = "",
    val destinationStopName: String = "",
    val originId: String = "",
    val destinationId: String = "",
    @Serializable(with = TripsListSerializer::class) val transportModes: PersistentSet<String> = persistentSetOf(),
    val lineName: String = "",
    val searchType: String = ""
)
