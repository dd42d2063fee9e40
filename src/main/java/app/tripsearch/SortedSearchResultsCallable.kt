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
        val filter = CpcTransactionsPresenter()
        val comparator = Ordering.from(FunctionComparator(DisruptionTimeComparator)).onResultOf(filter)
        val repository = repositories.repository
        val remoteConfig = repositories.remoteConfigRepository.getActualValue()
        // A null remote config passes a null type filter to the repository.
        val results = repository.getNotificationsByType(remoteConfig?.getTypeFilter()).toTypedArray()
        // Sorting the copied array leaves the repository's list untouched.
        Arrays.sort(results, comparator)
        return Lists.newArrayList(results.asList())
    }
}
