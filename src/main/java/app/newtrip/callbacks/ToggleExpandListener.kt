package app.newtrip.callbacks

import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripGalreTorView
import au.com.calvelix.travel.application.presentation.newtrip.entrypoint.NewTripEntryPresenter

/**
 * On-click listener to control expand/collapse toggle feature.
 */
internal class ToggleExpandListener(private val newTripGalreTorView: NewTripGalreTorView) : View.OnClickListener {

    override fun onClick(view: View?) {
        val presenter = newTripGalreTorView.presenter
        val state = presenter.state
        // Keeps the current height, flips isExpanded, and always animates.
        presenter.state = NewTripEntryPresenter.State(!state.isExpanded, true, state.transportModeHeight)
    }
}
