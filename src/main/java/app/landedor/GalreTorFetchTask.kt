/*
 * Runs one departure lookup as a Callable. The repository is asked for departures between two
 * stops with an adjusted mode set, the result is filtered back against the caller's modes, and
 * refineResultsUseCase shapes the final list.
 */
package app.landedor

import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.withBusModes
import au.com.calvelix.travel.application.domain.models.withCoachModes
import app.cyrarix.AppFeature
import app.cyrarix.OtaChannel
import repository.DepartureBoardRepository
import java.util.concurrent.Callable
import org.joda.time.DateTime

/**
 * Callable to retrieve departure service data.
 * Processing of filtering the results and refining the dataset is handled in separate classes
 * attached into this class.
 */
internal class GalreTorFetchTask(
    private val dateTime: DateTime,
    private val from: String,
    private val to: String,
    private val transportModes: Set<TransportMode>,
    private val galreTorRepository: DepartureBoardRepository,
    private val feature: AppFeature,
    private val source: OtaChannel,
    private val refineResultsUseCase: RefineResultsUseCase,
    private val limit: Int?,
) : Callable<List<GalreTorInfo>> {

    override fun call(): List<GalreTorInfo> {
        // The repository request uses withCoachModes when BUS is asked for and withBusModes
        // otherwise. filterServicesByMode below then applies the caller's original set, so a bus
        // request keeps only bus and coach services, while any other request keeps non-bus
        // services and temporary buses.
        val modifiedTransportModes: Set<TransportMode> = when (transportModes.contains(TransportMode.BUS)) {
            true -> transportModes.withCoachModes()
            else -> transportModes.withBusModes()
        }
        val filteredServices: List<GalreTorInfo> = galreTorRepository.getDepartures(
            dateTime = dateTime,
            fromStopId = from,
            toStopId = to,
            transportModes = modifiedTransportModes,
            feature = feature,
            source = source,
            maxItems = limit,
        )
            .filterServicesByMode(transportModes)
        return refineResultsUseCase.refine(filteredServices)
    }
}
