/*
 * Refreshes the tracker's saved position on every scroll delta and on every scroll-state change,
 * so the stored row and offset match the list when scrolling settles.
 */
package app.tripplanner.fares

import androidx.recyclerview.widget.RecyclerView

class ScrollTrackerListener(private val tracker: LoadMoreScrollTracker) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        LoadMoreScrollTracker.updateScrollPosition(tracker, recyclerView)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        LoadMoreScrollTracker.updateScrollPosition(tracker, recyclerView)
    }
}
