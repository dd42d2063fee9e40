/*
 * Swipe-to-refresh listener that stops the fragment's refresh indicator at once, then emits on the
 * view model's error events.
 */
package app.tripplanner.fares

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SummaryRefreshListener(private val owner: TripSearchResultsFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        owner.stopRefreshing()
        // trigger a refresh of the current page.
        val tsModel = owner.viewModel
        tsModel.errorEvents.tryEmit(Unit)
    }
}
