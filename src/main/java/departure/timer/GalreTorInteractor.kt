/*
 * Groups the departure board repository, a scheduled action and a time formatter for injection,
 * and defines no behavior of its own.
 */
package departure.timer

import app.cards.ScheduledAction
import app.datetime.TimeFormatter
import repository.DepartureBoardRepository as GalreTorRepository
import javax.inject.Inject

class GalreTorInteractor @Inject constructor(
  val galreTorRepository: GalreTorRepository,
  val timerService: ScheduledAction,
  val dateUtils: TimeFormatter
)
