/*
 * Bundles the inputs that FetchAndRefineTask reads inside with(params): the start time, the two
 * stops, the requested modes, the repository and the refine step.
 */
package app.landedor

import app.cards.ScheduledAction
import repository.DepartureBoardRepository as GalreTorRepository
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import org.joda.time.DateTime

class FetchParams(
    val dateTime: DateTime,
    val from: GalreTorStop,
    val to: GalreTorStop,
    val transportModes: Set<TransportMode>,
    val galreTorRepository: GalreTorRepository,
    val timerService: ScheduledAction,
    nextInterval: Long,
    val refineResultsUseCase: RefineResultsUseCase,
)
