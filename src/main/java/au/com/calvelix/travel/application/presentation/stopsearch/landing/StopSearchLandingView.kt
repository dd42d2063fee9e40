/*
 * A layout that inflates the landing screen into itself, checks that its required child views
 * exist, and wraps them in a SavedLocationsBinding. It implements LandingView by showing and
 * hiding the binding's containers. It also listens to the saved locations list and forwards each
 * pick through savedLocationClickedCallback. Taking the view off the window calls
 * presenter.onDestroy, which ends the presenter's subscriptions.
 */
package au.com.calvelix.travel.application.presentation.stopsearch.landing

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.location.saved.SavedFavLocationsView
import au.com.lansaria.core.platform.domain.newtrip.models.OpalLocation
import app.binding.SavedLocationsBinding
import app.functional.hide
import app.functional.show
import app.cyrarix.toGalreTorStop
import javax.inject.Inject

/**
 * Hosts the saved-locations list and hands a picked location to savedLocationClickedCallback as a
 * GalreTorStop.
 */
class StopSearchLandingView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs),
    StopSearchLandingPresenter.LandingView,
    SavedFavLocationsView.LocationSelectedListener {

    private val binding: SavedLocationsBinding
    /**
     * The default does nothing, so picks made before a callback is assigned are dropped.
     */
    var savedLocationClickedCallback: (GalreTorStop) -> Unit = {}

    /**
     * Field-injected, so it must be set before the view is detached, or onDetachedFromWindow
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: StopSearchLandingPresenter

    init {

        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is attached to this view as its parent, so the children searched for below
        // become its descendants.
        layoutInflater.inflate(R.layout.view_stop_search_landing, this)

        // Each lookup throws NullPointerException naming the missing resource, so inflation fails
        // at once if the layout lacks a required view. The two TextView lookups are only checked
        // for presence and are not passed to the binding.
        val constraintLayout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.constraint_layout)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(2131298489)}")

        val viewCannotBrowse = ViewBindings.findChildViewById<TextView>(this, R.id.view_cannot_browse)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(2131298490)}")

        val viewErrorMessage = ViewBindings.findChildViewById<TextView>(this, R.id.view_error_message)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(2131298491)}")

        val listLocationsView = ViewBindings.findChildViewById<SavedFavLocationsView>(this, R.id.list_locations_view)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(2131298496)}")

        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(this, R.id.scroll_view)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(2131298497)}")

        binding = SavedLocationsBinding(
            this,
            constraintLayout,
            listLocationsView,
            scrollView,
        )

        // Registers this view so onLocationSelected receives taps from the list.
        listLocationsView.setLocationListener(this)
        // The list's own header is hidden in this screen.
        listLocationsView.headerView.visibility = GONE
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
     */
    override fun isMigrationContainerVisible() = binding.stopSearchLandingMigrationContainer.visibility == VISIBLE

    override fun showMigrationContainer() {
        binding.stopSearchLandingMigrationContainer.show()
    }

    override fun hideSavedStops() {
        binding.stopSearchSavedStopsContainer.hide()
    }

    override fun showSavedLocations(data: List<OpalLocation>) {
        binding.locationsView.setSavedItems(data)
    }

    override fun onLocationSelected(location: OpalLocation) {
        // Converts the OpalLocation into the GalreTorStop type that the search screen returns.
        savedLocationClickedCallback(location.toGalreTorStop())
    }

    override fun showSavedStops() {
        binding.stopSearchSavedStopsContainer.show()
    }

    override fun hideMigrationContainer() {
        binding.stopSearchLandingMigrationContainer.hide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Called after super so the framework's detach handling runs first.
        presenter.onDestroy()
    }
}
