/*
 * Holds this screen's state, with each piece in its own ObservableValue, so readers such as the
 * navigator always take the current value. Only the transport modes can be seeded through the
 * constructor. Everything else starts empty or at its defaults.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor

import au.com.calvelix.travel.application.domain.galretor.info.GalreTorInfoResults
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification
import au.com.calvelix.travel.application.domain.tripplanner.models.Trip
import au.com.calvelix.travel.application.presentation.newtrip.common.SearchType
import departure.timer.GalreTorDetails
import app.di8.ObservableValue
import org.joda.time.DateTime

class GalreTorStateHolder(
    transportModes: Set<TransportMode> = emptySet()
) {
    val config = ObservableValue(
        GalreTorStateConfig(transportModes = transportModes)
    )
    val infoResults = ObservableValue(GalreTorInfoResults())
    val lineInfos = ObservableValue(emptySet<GalreTorInfoResults.LineInfo>())
    /**
     * updateStatus and refreshStatus share a type but are separate instances, so a change to one
     * leaves the other untouched.
     */
    val updateStatus = ObservableValue(GalreTorUpdateStatus())
    val searchState = ObservableValue(GalreTorDetails())
    val refreshStatus = ObservableValue(GalreTorUpdateStatus())

    val disruptions = ObservableValue(listOf<DisruptionNotification>())
    val trips = ObservableValue(listOf<Trip>())

    /**
     * Either stop may be null until it is chosen, and the stop search passes a null other stop
     * along as is.
     */
    data class GalreTorStateConfig(
        val fromLocation: GalreTorStop? = null,
        val toLocation: GalreTorStop? = null,
        val transportModes: Set<TransportMode> = emptySet(),
        val searchType: SearchType = SearchType.NonBus,
    )

    /**
     * The defaults describe a state with no update yet: no timestamp, not connected and not real
     * time.
     */
    data class GalreTorUpdateStatus(
        val lastUpdateDateTime: DateTime? = null,
        val isConnected: Boolean = false,
        val isRealTime: Boolean = false,
    )
}
