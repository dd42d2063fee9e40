/*
 * Comparison function over the notifications' lastModified values that returns exactly 1, -1 or 0
 * rather than a difference.
 */
package app.tripsearch

import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification

// Orders the most recently modified disruptions first.
val DisruptionTimeComparator: (DisruptionNotification, DisruptionNotification) -> Int = { leftDisruption, rightDisruption ->
    val leftDate = leftDisruption.lastModified
    val rightDate = rightDisruption.lastModified
    when {
        // A later right date returns 1, placing the left item after it; equal dates return 0.
        leftDate < rightDate -> 1
        leftDate > rightDate -> -1
        else -> 0
    }
}
