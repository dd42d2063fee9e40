/*
 * Handles a tap by showing a dialog that explains how fares are released, with the title and
 * message strings read through the fare display view's presenter.
 */
package app.tripplanner.fare

import android.view.View
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare.FareDisplayView

class FareInfoClickListener(
    private val fareDisplayView: FareDisplayView,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The presenter is read on each click, so the current one is used.
        val presenter = fareDisplayView.presenter
        val title = presenter.resourcesSurface.getString(R.string.how_fares_are_released_title)
        val instructions = presenter.resourcesSurface.getString(R.string.how_fares_are_released_message)
        presenter.promptsComponent.showDialog(title, instructions)
    }
}
