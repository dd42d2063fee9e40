package au.com.calvelix.travel.application.presentation.common.widget

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid layout manager that auto scales best column count shown based on [columnWidth] and the width
 * (or height, when horizontal) of the recycler view.
 * The maximum shown columns will only ever be 3.
 */
@StabilityInferred(parameters = 1)
class AutoFitGridLayoutManager(context: Context, private val columnWidth: Int) :
    GridLayoutManager(context, DEFAULT_SPAN_COUNT) {
    /**
     * Runs before every layout, so a change in size picks a new column count.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val space = if (orientation == VERTICAL) {
            width - paddingRight - paddingLeft
        } else {
            height - paddingTop - paddingBottom
        }

        // E.g. space 1000 with columnWidth 300 gives 3; 500 gives 1; 1500 gives 5, capped to 3.
        spanCount = (space / columnWidth).coerceIn(1, MAX_SPANS)
        super.onLayoutChildren(recycler, state)
    }

    private companion object {
        const val MAX_SPANS = 3
        /**
         * Placeholder; onLayoutChildren sets the real count before each layout.
         */
        const val DEFAULT_SPAN_COUNT = -1
    }
}
