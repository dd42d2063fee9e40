/*
 * Fetches departures between two stops page by page and publishes the refined list on the
 * repository's galreTorStopsSubject. It makes 1 + refreshCount requests, each starting at the
 * planned departure time of the previous page's last item. It then passes all collected rows to
 * RefineResultsUseCase and publishes the result in a ResultWrapper. Any exception from fetching or
 * refining is published in its place as AsyncValue.error.
 */
package app.landedor

import app.cyrarix.AppFeature
import app.cyrarix.OtaChannel
import io.reactivex.rxjava3.internal.util.NotificationLite as AsyncValue
import result.ResultWrapper
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.withBusModes
import au.com.calvelix.travel.application.domain.models.withCoachModes

class FetchAndRefineTask(private val params: FetchParams) : () -> Unit {
    override fun invoke() {
        with(params) {
            val galreTorRepository = galreTorRepository
            // Fetch failures are posted as error results; anything thrown while posting is swallowed
            runCatching {
                try {
                    val results = mutableListOf<GalreTorInfo>()
                    var lastDateTime = dateTime
                    transportModes.let { modes ->
                        val expandedModes = when {
                            modes.contains(TransportMode.BUS) -> modes.withCoachModes()
                            else -> modes.withBusModes()
                        }

                        // For example, a refreshCount of 2 gives three requests, the first
                        // starting at dateTime.
                        val totalFetches = 1 + galreTorRepository.refreshCount
                        repeat(totalFetches) {
                            val result = galreTorRepository.getDepartures(
                                lastDateTime, from.stopId, to.stopId, expandedModes,
                                AppFeature.DEPARTURE_BOARD, OtaChannel.OTA_ANDROID, null
                            ).filterServicesByMode(transportModes)

                            results.addAll(result)

                            // An empty page or a null planned time returns from let, which skips
                            // the remaining requests but keeps the rows already collected.
                            lastDateTime = result.lastOrNull()?.departureTimePlanned
                                ?: return@let
                        }
                    }

                    galreTorRepository.galreTorStopsSubject.publish(ResultWrapper(refineResultsUseCase.refine(results)))
                } catch (e: Throwable) {
                    galreTorRepository.galreTorStopsSubject.publish(ResultWrapper(AsyncValue.error(e)))
                }
            }
        }
    }
}
