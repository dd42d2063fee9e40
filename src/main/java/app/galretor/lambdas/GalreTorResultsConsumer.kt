/*
 * Applies a load-later result. It stamps the update status with the current Sydney time and stores
 * the results through withServices. It then shows the earlier service count, announces the loader
 * message, and passes only services not already held to the list update action.
 */
package app.galretor.lambdas

import app.datetime.TimeFormatter
import app.galretor.internal.ListUpdateAction
import app.galretor.internal.ResetTimerAction
import app.landedor.GalreTorInfo
import au.com.calvelix.travel.application.domain.galretor.info.GalreTorInfoResults
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorStateHolder
import io.reactivex.rxjava3.functions.Consumer

internal class GalreTorResultsConsumer<T : Any>(
    private val helper: GalreTorLoadLater,
    private val hideLoading: () -> Unit,
    private val showLoading: ResetTimerAction,
    private val onNewResults: ListUpdateAction,
) : Consumer<T> {
    override fun accept(t: T) {
        // t must be a List of GalreTorInfo, or this cast throws.
        val servicesToAppend = t as List<GalreTorInfo>

        // Ids are read before the results are replaced. With held ids a and b and fetched ids b
        // and c, newlyAddedResults is just c.
        val currentServiceIds = helper.stateHolder.infoResults.value.services.map { service -> service.id }
        val newlyAddedResults = servicesToAppend.filterNot { service -> currentServiceIds.contains(service.id) }
        // Also taken before the update, so showCount gets the count from before the append.
        val startingServiceCount = helper.stateHolder.infoResults.value.services.size

        helper.stateHolder.updateStatus.value = GalreTorStateHolder.GalreTorUpdateStatus(
            TimeFormatter.nowInSydney(),
            true,
            true,
        )

        helper.stateHolder.infoResults.value = GalreTorInfoResults
            .withServices(helper.stateHolder.infoResults.value, servicesToAppend)
        helper.viewSurface.showCount(startingServiceCount)
        helper.accessibility.announce(helper.resources.getString(R.string.galre_tor_loader_message))
        hideLoading()
        showLoading()
        onNewResults(newlyAddedResults)
    }
}
