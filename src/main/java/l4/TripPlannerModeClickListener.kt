/*
 * Click handler for a mode row: flips its toggle, runs the action, then relabels the row.
 */
package l4

import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options.TripPlannerOptionsModeElementView

class TripPlannerModeClickListener(
    val view: TripPlannerOptionsModeElementView,
    val action: () -> Unit,
    val modeAccessibilityString: String,
): View.OnClickListener {
    override fun onClick(view: View) {
        // Inverts the switch's current state; the clicked view argument is ignored in favour of
        // the stored row.
        this.view.setChecked(!this.view.binding.toggleSwitch.isChecked)
        action()
        this.view.contentDescription = this.view.formatLabel(this.modeAccessibilityString)
    }
}
