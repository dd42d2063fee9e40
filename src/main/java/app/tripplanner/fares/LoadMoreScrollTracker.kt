/*
 * Keeps the first visible row and its top offset for a linear list, treating earlier and later
 * load-more rows as non-content, and can scroll back to the first content row and focus it.
 * recyclerView must be assigned before any call, and the list must use a LinearLayoutManager.
 */
package app.tripplanner.fares

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.TripSummaryCategory

class LoadMoreScrollTracker {

    lateinit var recyclerView: RecyclerView
    val scrollPosition = ScrollPosition()

    class ScrollPosition {
        var firstVisiblePosition = 0
        var firstVisibleOffset = 0
    }

    fun scrollToStart() {
        recyclerView.adapter?.let {
            if (it.itemCount <= 0) {
                return
            }
            // Position 0 is skipped when it holds a load-more row, so the first trip row is shown
            // and focused instead.
            val position = if (isLoadMoreType(0)) 1 else 0
            val llm = recyclerView.layoutManager as LinearLayoutManager
            llm.scrollToPositionWithOffset(position, 0)
            scrollAndFocus(position)
        }
    }

    fun scrollAndFocus(position: Int) {
        recyclerView.post(FocusItemRunnable(recyclerView, position))
    }

    fun isLoadMoreType(position: Int): Boolean {
        // With no adapter the type is null, which matches neither category, so the result is
        // false.
        val type = recyclerView.adapter?.getItemViewType(position)
        return listOf(
            TripSummaryCategory.LOAD_EARLIER.value,
            TripSummaryCategory.LOAD_LATER.value
        ).contains(type)
    }

    companion object {
        fun updateScrollPosition(
            tracker: LoadMoreScrollTracker,
            recyclerView: RecyclerView
        ) {
            val llm = recyclerView.layoutManager as LinearLayoutManager
            val firstVisiblePosition =
                llm.findFirstVisibleItemPosition()
            tracker.scrollPosition.firstVisiblePosition = firstVisiblePosition

            if (tracker.isLoadMoreType(firstVisiblePosition)) {
                // When row 3 is a load-more row, 4 is stored, so the saved position names the row
                // after it.
                tracker.scrollPosition.firstVisiblePosition++
            }

            val view = llm.findViewByPosition(tracker.scrollPosition.firstVisiblePosition)
            // The offset is 0 when that row has no laid-out view.
            tracker.scrollPosition.firstVisibleOffset = view?.top ?: 0
        }
    }
}
