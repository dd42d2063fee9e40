/*
 * Horizontal, snapping RecyclerView that shows saved trips as a carousel. The first setSavedTrips
 * call installs the layout manager, snap helper and adapter, and later calls only replace the
 * adapter's items and refresh them. The list is capped at five trips; with fewer, an add-trip item
 * follows them. For example, 3 trips give 4 items, 7 trips give the first 5, and an empty list
 * gives only the add item.
 */
package au.com.calvelix.travel.application.presentation.home.savedtrips.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import t1.SavedTrip
import w6.CarouselAdapter
import w6.CarouselInterpolators
import w6.CarouselSnapHelper
import w6.CarouselViewHolders
import w6.SavedTripItem

class SavedTripsCarousel(
    context: Context,
    attributeSet: AttributeSet?
) : RecyclerView(context, attributeSet) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    fun setSavedTrips(
        queryList: List<SavedTrip>,
        createAddViewHolder: (ViewGroup) -> CarouselViewHolders.AddViewHolder,
        createNormalViewHolder: (ViewGroup) -> CarouselViewHolders.NormalViewHolder
    ) {
        // The setup runs once. Attaching a second SnapHelper to a RecyclerView that already has a
        // fling listener throws IllegalStateException.
        if (adapter == null) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            CarouselSnapHelper().attachToRecyclerView(this)
            adapter = CarouselAdapter(createAddViewHolder, createNormalViewHolder)
        }

        (adapter as? CarouselAdapter)?.apply {
            // At most five trips are shown; below that an "add" item follows the trips.
            items = queryList.map { SavedTripItem.Trip(it) }.let {
                // Exactly five trips gives five items and no add item; only lists shorter than
                // five get one.
                if (it.size >= 5) {
                    it.take(5)
                } else {
                    it + SavedTripItem.AddTrip
                }
            }

            // The whole list is rebound because items are replaced wholesale, with no per-item
            // change tracking.
            notifyDataSetChanged()
        }
    }

    /**
     * Every two-argument smoothScrollBy on this view uses the linear carousel interpolator instead
     * of RecyclerView's default.
     */
    override fun smoothScrollBy(dx: Int, dy: Int) = super.smoothScrollBy(dx, dy, CarouselInterpolators.LINEAR)
}
