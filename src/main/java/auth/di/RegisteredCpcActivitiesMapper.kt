package auth.di

import au.com.calvelix.travel.application.data.api.lantero.model.RegisteredCpcActivitiesResponse

/**
 * Passes the activities body of a successful response through unchanged (null when there is none).
 */
internal object RegisteredCpcActivitiesMapper :
   (List<RegisteredCpcActivitiesResponse>?) -> List<RegisteredCpcActivitiesResponse>? {
   override fun invoke(activities: List<RegisteredCpcActivitiesResponse>?): List<RegisteredCpcActivitiesResponse>? =
      activities
}
