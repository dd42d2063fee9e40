package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.searchresult

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import app.di.factories.RenderRunnable
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.summary.TripSummary

/**
 * Caches the shown leg modes and only re-renders when they change.
 */
@StabilityInferred(parameters = 0)
class TripModesLayoutWithCache(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    /**
     * Assigning this field directly skips the comparison and redraw in setLegModes.
     */
    @JvmField
    var legModes: List<TripSummary.LegMode> = emptyList()

    fun setLegModes(legModes: List<TripSummary.LegMode>) {
        // Structural list equality, so an equal new list leaves the current views in place.
        if (legModes != this.legModes) {
            this.legModes = legModes
            // Clear previous views and redraw on the next pass of the UI loop
            removeAllViews()
            post(RenderRunnable(1, this, legModes))
        }
    }
}
