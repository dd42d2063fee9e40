/*
 * Shows the saved locations of an embedded SavedFavLocationsView inside a scroll view and connects
 * that list to the LandingPresenter. The presenter controls the list through showSavedStops,
 * hideSavedStops and setSavedLocations. The view sends toggles back to the presenter and sends
 * clicks out through savedLocationClickedCallback. The presenter is field-injected, so it must be
 * set before any toggle arrives or the view is detached.
 */
package au.com.calvelix.travel.application.presentation.newtrip.galretor.stopsearch.landing

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import app.functional.hide
import app.functional.show
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved.SavedFavLocationsView
import kotlinx.android.synthetic.main.view_stop_search_landing.view.*
import javax.inject.Inject

/**
 * Displays the landing page for New Trip Stop Search, listing the saved stops.
 */
class StopSearchLandingView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs), LandingPresenter.View, SavedFavLocationsView.SavedFavLocationsListener {

    /**
     * Read only on toggle and on detach; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: LandingPresenter

    /**
     * Invoked when a saved location is clicked
     */
    var savedLocationClickedCallback: (GalreTorStop) -> Unit = {}

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_stop_search_landing, this, true)
        // Registers this view so that the list's click and toggle events reach the two overrides
        // below.
        stop_search_saved_stops.setLocationListener(this)
        stop_search_saved_stops.mBtnViewAll.visibility = View.GONE
    }

    override fun onViewReady() {
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.onDestroy()
    }

    override fun onSavedLocationClicked(location: OpalLocation) {
        // Only the location's stop is passed on; the default callback is a no-op, so clicks do
        // nothing until a caller assigns one.
        savedLocationClickedCallback.invoke(location.stop)
    }

    override fun onSavedLocationToggled(location: OpalLocation) {
        presenter.toggleSavedLocation(location)
    }

    override fun hideSavedStops() {
        stop_search_saved_stops.hide()
    }

    override fun setSavedLocations(data: List<OpalLocation>) {
        stop_search_saved_stops.setSavedItems(data)
    }

    override fun showSavedStops() {
        stop_search_saved_stops.show()
    }
}
