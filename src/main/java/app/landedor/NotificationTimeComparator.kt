package app.landedor

import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification

/**
 * Comparator logic to establish if one notification was modified at a later time than another.
 * - 1 indicates the first was modified earlier than the second.
 * - (-1) indicates the latter was modified earlier.
 * - (0) the two values are the same.
 * Logic is implemented to be used as part of a comparator chain.
 */
internal class NotificationTimeComparator : Function2<DisruptionNotification, DisruptionNotification, Int> {

    companion object {
        val instance = NotificationTimeComparator()
    }

    /**
     * The arguments are compared in reverse, so newer notifications sort first. With f at 200 and
     * s at 100, the result is -1, putting f ahead.
     */
    override fun invoke(f: DisruptionNotification, s: DisruptionNotification): Int {

        val firstTime = s.lastModified
        val secondTime = f.lastModified

        return when {
            firstTime < secondTime -> -1
            firstTime > secondTime -> 1
            else -> 0
        }
    }
}
