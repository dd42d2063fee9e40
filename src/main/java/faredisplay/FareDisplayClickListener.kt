package faredisplay

import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.fare.FareDisplayView

/**
 * Tapping a fare display that shows its chevron opens a dialog with the fare text the view
 * currently describes.
 */
class FareDisplayClickListener(private val fareDisplayView: FareDisplayView) : View.OnClickListener {
    override fun onClick(v: View?) {
        fareDisplayView.presenter.promptsComponent.showDialog(null, fareDisplayView.contentDescription ?: "")
    }
}
