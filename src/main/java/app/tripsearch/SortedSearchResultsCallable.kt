/*
 * When called, it fetches subscriptions from the notification repository, filtered by the type
 * filter from remote config, and returns them with the most recently modified first. The
 * comparator first casts each raw element, then applies the reversed last-modified comparison.
 */
package app.tripsearch

import com.google.common.collect.Lists
import com.google.common.collect.Ordering
import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification
import java.util.Arrays
import java.util.concurrent.Callable

class SortedSearchResultsCallable(
    val repositories: TripPlannerRepositories
) : Callable<List<DisruptionNotification>> {
    override fun call(): List<DisruptionNotification> {
        // The repository's list is raw, so each element is read back as a DisruptionNotification.
        val filter = com.google.common.base.Function<Any?, DisruptionNotification> { it as DisruptionNotification }
        val comparator = Ordering.from(FunctionComparator(DisruptionTimeComparator)).onResultOf(filter)
        val repository = repositories.repository
        val remoteConfig = repositories.remoteConfigRepository.getSams()
        // A null remote config passes a null filter to findSubscriptions.
        val results = repository.findSubscriptions(remoteConfig?.typeFilter).toTypedArray()
        // Arrays.sort on objects is stable, so disruptions with equal times keep their repository
        // order.
        Arrays.sort(results, comparator)
        return Lists.newArrayList(results.asList()) as List<DisruptionNotification>
    }
}
