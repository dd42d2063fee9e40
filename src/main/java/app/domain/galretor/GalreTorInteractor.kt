package app.domain.galretor

import Cc.l_2
import app.newtrip.tasks.LocationSearchTask
import app.newtrip.tasks.TripPlanner
import app.repository.DepartureBoardRepository
import app.cyrarix.AppFeature
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import javax.inject.Inject

class GalreTorInteractor @Inject constructor(
    private val galreTorRepository: DepartureBoardRepository,
    private val newTripRepository: TripPlanner
) {

    /**
     * Searches through the trip planner's LocationSearchTask. The limit, exclusions, modes and
     * filter text pass through unchanged.
     */
    fun searchStops(
        limit: Int,
        excludedLocations: Set<OpalLocation>,
        selectedModes: Set<TransportMode>,
        filterString: String
    ): l_2<List<OpalLocation>> {
        return Cc.f(
            LocationSearchTask(
                limit,
                excludedLocations,
                selectedModes,
                newTripRepository,
                filterString
            )
        )
            .d(Ic.a_2.b)
    }

    /**
     * Searches the departure board repository instead. Here excludedIds match stopId, and
     * filterFlagged keeps only global-id stops.
     */
    fun searchStopsWithFeature(
        query: String,
        transportModes: Set<TransportMode>,
        excludedIds: List<String>,
        feature: AppFeature,
        filterFlagged: Boolean
    ): l_2<List<GalreTorStop>> {
        return Cc.f(
            StopSearchCallable(
                query,
                transportModes,
                excludedIds,
                feature,
                galreTorRepository,
                filterFlagged
            )
        )
            .d(Ic.a_2.b)
    }
}
