package app.tripsearch

import I7.F_2
import I7.m_2
import au.com.calvelix.travel.application.domain.models.notification.DisruptionNotification
import java.util.Arrays
import java.util.concurrent.Callable

class SortedSearchResultsCallable(
    val repositories: TripPlannerRepositories
) : Callable<List<DisruptionNotification>> {
    override fun call(): List<DisruptionNotification> {
        val filter = CpcTransactionsPresenter()
        val comparator = m_2(filter, FunctionComparator(DisruptionTimeComparator))
        val repository = repositories.repository
        val remoteConfig = repositories.remoteConfigRepository.getActualValue()
        // A null remote config passes a null type filter to the repository.
        val results = repository.getNotificationsByType(remoteConfig?.getTypeFilter()).toTypedArray()
        // Sorting the copied array leaves the repository's list untouched.
        Arrays.sort(results, comparator)
        return F_2.a(results.asList())
    }
}
