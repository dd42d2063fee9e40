/*
 * Injected holder that bundles the notification repository and remote config so that
 * SortedSearchResultsCallable receives both through a single argument.
 */
package app.tripsearch

import app.remoteconfig3.NotificationRepository
import repository.RemoteConfig
import javax.inject.Inject

class TripPlannerRepositories @Inject constructor(
    val repository: NotificationRepository,
    val remoteConfigRepository: RemoteConfig
)
