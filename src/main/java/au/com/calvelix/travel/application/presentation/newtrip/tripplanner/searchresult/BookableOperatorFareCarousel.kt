/*
 * Shows fares in a horizontal RecyclerView. The init block sets a horizontal LinearLayoutManager,
 * attaches a PositionSnapHelper and installs a FareCarouselAdapter with stable ids. Every
 * two-argument smoothScrollBy goes through the three-argument overload, with a new AnalyticsEvent
 * in the interpolator slot.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.searchresult

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tripplanner.fares.AnalyticsEvent
import app.tripplanner.fares.FareCarouselAdapter
import app.ui.widget.PositionSnapHelper

@StabilityInferred(parameters = 1)
class BookableOperatorFareCarousel(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {
    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        PositionSnapHelper().attachToRecyclerView(this)
        FareCarouselAdapter().apply {
            // Stable ids are set before the adapter is assigned, because RecyclerView.Adapter
            // throws if this changes while observers are registered.
            setHasStableIds(true)
        }.also { adapter = it }
    }

    override fun smoothScrollBy(dx: Int, dy: Int) {
        super.smoothScrollBy(dx, dy, AnalyticsEvent())
    }
}
