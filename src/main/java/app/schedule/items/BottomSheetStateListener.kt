package app.schedule.items

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Keeps the trip details map buttons and map padding on the summary sheet's top edge while the
 * sheet is dragged or settles in a new state.
 */
class BottomSheetStateListener(private val fragment: TripDetailsMapFragment) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        fragment.syncSheetState()
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        fragment.syncSheetState()
    }
}
