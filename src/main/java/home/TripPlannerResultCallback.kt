/*
 * Serves two roles by casting its owner: it opens the trip planner with a chosen endpoint, and it
 * pads a search toolbar for window insets.
 */
package home

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.WindowInsetsCompat
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.search.SearchContract.Companion.Output
import com.google.android.material.internal.ViewUtils
import com.google.android.material.search.SearchView

// Shared callback: the owner is a HomeFragment for activity results and a SearchView for insets.
class TripPlannerResultCallback(
    val owner: Any
) : ActivityResultCallback<Output?>, ViewUtils.OnApplyWindowInsetsListener {
    override fun onActivityResult(output: Output?) {
        val fragment = owner as HomeFragment
        // A null output starts nothing; otherwise only the selected endpoint is passed, with the
        // other arguments null, empty or false.
        if (output != null) {
            val context = fragment.requireContext()
            val context1 = fragment.requireContext()
            context.startActivity(
                TripPlannerOverlayActivity.IntentBuilder.createIntent(
                    context1, null, null, output.selectedEndpoint, emptyList(), false
                )
            )
        }
    }

    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsCompat, initialPadding: ViewUtils.RelativePadding?): WindowInsetsCompat {
        val toolbar = (owner as SearchView).toolbar
        val isRtl = ViewUtils.isLayoutRtl(toolbar)
        // Start and end padding map to left and right by layout direction, plus the side insets:
        // start 8, end 4 and insets 0 and 24 give 8 and 28 in LTR, or 4 and 32 in RTL;
        // initialPadding must be non-null.
        toolbar.setPadding((if (isRtl) initialPadding!!.end else initialPadding!!.start) + insets.systemWindowInsetLeft, initialPadding.top,
            (if (isRtl) initialPadding.start else initialPadding.end) + insets.systemWindowInsetRight, initialPadding.bottom)
        return insets
    }

}
