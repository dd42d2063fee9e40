package app.tracking.journey

import java.util.Optional
import javax.inject.Inject
import kotlin.jvm.optionals.getOrNull
import rc.m_2
import zc.g

class TripTracker @Inject constructor(
    val tripTrackingRepository: GeofenceRepository
) {
    fun observeJourneys(): g {
        return zc.c_2(StopTrackingTask(this))
            .subscribeOn(Ic.a_2.b)
    }

    fun getCurrentJourney(): ActiveJourney? {
        // Blocks the calling thread until the first emission; if none comes, the empty default
        // yields null.
        return tripTrackingRepository.journeysSubject().first(Optional.empty<ActiveJourney>()).blockingGet().getOrNull()
    }

    val activeJourneyFlow: m_2<Optional<ActiveJourney>> =
        tripTrackingRepository.journeysSubject().first(Optional.empty<ActiveJourney>())
}
