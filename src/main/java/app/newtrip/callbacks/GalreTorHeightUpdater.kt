/*
 * Runnable that sets the view's layout height to the presenter state's transportModeHeight.
 */
package app.newtrip.callbacks

import android.widget.LinearLayout
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripGalreTorView
import java.lang.Runnable

/**
 * Callback to update the view height of galreTorView.
 */
internal class GalreTorHeightUpdater(private val galreTorView: LinearLayout, private val newTripGalreTorView: NewTripGalreTorView) : Runnable {

    override fun run() {
        val lp = galreTorView.layoutParams
        lp.height = newTripGalreTorView.presenter.state.transportModeHeight
        // The params object is assigned back so the view picks up the new height and lays out
        // again.
        galreTorView.layoutParams = lp
    }
}
