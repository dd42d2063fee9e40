/*
 * Describes one parcelable smart notification for a route between two stops, with defaults that
 * make a mode and two stops enough to build one. The defaults give an 08:00 to 08:30 tap-on window
 * on Monday to Friday, with an offset of -1800 seconds, which is minus 30 minutes.
 */
package au.com.calvelix.travel.application.domain.galrinia.model

import android.os.Parcelable
import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.domain.models.TransportMode
import kotlinx.parcelize.Parcelize
import org.joda.time.LocalTime

@Parcelize
data class SmartNotification(
        val transportMode: TransportMode,
        val origin: Stop,
        val destination: Stop,
        val tapOnTimeMin: LocalTime = defaultTapOnTimeMin.value,
        val tapOnTimeMax: LocalTime = defaultTapOnTimeMax.value,
        val daysOfWeek: List<DayOfWeek> = defaultDaysOfWeek,
        val targetDeliveryOffsetSeconds: Int = -1800,
        val receiveGoodServiceNotification: Boolean = true
) : Parcelable {

    /**
     * Data-class equality compares both id and name, whereas matchesRoute looks only at ids.
     */
    @Parcelize
    data class Stop(
            val id: Int,
            val name: String
    ) : Parcelable

    /** Whether this notification has the given transport mode and the same origin and destination stop ids. */
    fun matchesRoute(otherMode: TransportMode, otherOrigin: Stop, otherDestination: Stop): Boolean =
            origin.id == otherOrigin.id &&
            destination.id == otherDestination.id &&
            transportMode == otherMode

    companion object {
        private val defaultTapOnTimeMin = lazy { LocalTime(8, 0) }
        /**
         * Reads the minimum lazily, so the maximum is derived from the same LocalTime: 08:00 plus
         * 30 minutes gives 08:30.
         */
        private val defaultTapOnTimeMax = lazy { defaultTapOnTimeMin.value.plusMinutes(30) }

        private val defaultDaysOfWeek = mutableListOf<DayOfWeek>()
            .also {
                it.add(DayOfWeek.MONDAY)
                it.add(DayOfWeek.TUESDAY)
                it.add(DayOfWeek.WEDNESDAY)
                it.add(DayOfWeek.THURSDAY)
                it.add(DayOfWeek.FRIDAY)
            }
    }
}
