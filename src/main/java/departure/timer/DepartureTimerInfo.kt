/*
 * Bundles a departure timer's id, its target GalreTorStop, a departure board repository and a
 * ScheduledAction; details is taken as a constructor argument only.
 */
package departure.timer

import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import app.cards.ScheduledAction
import repository.DepartureBoardRepository as GalreTorRepository

class DepartureTimerInfo(
    @JvmField val infoId: String,
    @JvmField val to: GalreTorStop,
    details: GalreTorDetails?,
    @JvmField val galreTorRepository: GalreTorRepository,
    @JvmField val timerService: ScheduledAction
)
