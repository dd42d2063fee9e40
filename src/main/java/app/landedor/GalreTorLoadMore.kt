/*
 * Loads one more page of departures after the last one shown and returns the merged, refined list.
 * The request starts at lastResultDateTime and uses the same mode expansion and
 * filterServicesByMode step as FetchAndRefineTask. New rows are appended after existingItems, so
 * refine's distinctBy keeps the existing copy of any repeated id.
 */
package app.landedor

import repository.DepartureBoardRepository as GalreTorRepository
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.withBusModes
import au.com.calvelix.travel.application.domain.models.withCoachModes
import app.cyrarix.AppFeature
import app.cyrarix.OtaChannel
import java.util.concurrent.Callable
import org.joda.time.DateTime

internal class GalreTorLoadMore(
    private val lastResultDateTime: DateTime,
    private val existingItems: List<GalreTorInfo>,
    private val galreTorRepository: GalreTorRepository,
    private val from: GalreTorStop,
    private val to: GalreTorStop,
    private val transportModes: Set<TransportMode>,
    private val refineResultsUseCase: RefineResultsUseCase,
) : Callable<List<GalreTorInfo>> {
    override fun call(): List<GalreTorInfo> {

        val expandedModes = when {
            transportModes.contains(TransportMode.BUS) -> transportModes.withCoachModes()
            else -> transportModes.withBusModes()
        }

        val nextResult = galreTorRepository.getDepartures(
            lastResultDateTime, from.stopId, to.stopId, expandedModes,
            AppFeature.DEPARTURE_BOARD, OtaChannel.OTA_ANDROID, null
        ).filterServicesByMode(transportModes)

        val transformedResult = refineResultsUseCase.refine(existingItems + nextResult)

        // This runs only after the page loads and refines without throwing. FetchAndRefineTask
        // reads refreshCount to decide how many pages to request, so a later refresh also reloads
        // this page.
        galreTorRepository.incrementRefreshCount()

        return transformedResult
    }
}
