package app.fare

import au.com.calvelix.travel.application.domain.tripplanner.models.FareCategory

/**
 * Holds the fare category that the user chose, from the number stored under KEY_FARE_CATEGORY:
 * 0 to 3 name a category; a missing key (-1) or any other number gives UNKNOWN.
 */
object FareCategoryHolder {
    var fareCategory: FareCategory = FareCategory.UNKNOWN
        private set

    fun setFareCategory(stored: Int) {
        fareCategory = when (stored) {
            0 -> FareCategory.ADULT
            1 -> FareCategory.CHILD
            2 -> FareCategory.SENIOR
            3 -> FareCategory.CONCESSION
            else -> FareCategory.UNKNOWN
        }
    }
}
