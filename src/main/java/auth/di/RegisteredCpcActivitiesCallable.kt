/*
 * Fetches the current user's registered Cpc activities for this week so far. It builds the
 * payments call with no maxResults and two UTC timestamps, then passes it with
 * RegisteredCpcActivitiesMapper to executeOrThrow.
 */
package auth.di

import app.opal.api.executeOrThrow
import au.com.calvelix.travel.application.data.api.lantero.LanteRoRepository
import au.com.calvelix.travel.application.data.api.lantero.model.RegisteredCpcActivitiesResponse
import java.util.Locale
import java.util.concurrent.Callable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

internal class RegisteredCpcActivitiesCallable(private val apiClient: LanteRoRepository) : Callable<List<RegisteredCpcActivitiesResponse>?> {
   override fun call(): List<RegisteredCpcActivitiesResponse>? {
      // Activities from Monday 04:00 local time of the current week until now, both in UTC
      return executeOrThrow(
         apiClient.otaApi
            .getRegisteredCpcActivities(
               apiClient.fetchSessionToken(),
               apiClient.getCurrentUserId(),
               null,
               DateTime.now().withDayOfWeek(1).withTime(4, 0, 0, 0).withZone(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US),
               DateTime.now(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            ), RegisteredCpcActivitiesMapper
      )
   }
}
