/*
 * Shows an occupancy information screen inside a toolbar activity. injectPresenter reads the
 * Origin from the launching intent and builds the presenter from it and the app's analytics
 * component, and getPresenter hands that presenter to the base class. bindViews inflates the
 * content into the processing container and checks that the required labels exist before the base
 * binding runs.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.details.content.trip.occupancy

import dagger.internal.Preconditions
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.binding.ScrollRootBinding
import mvp.Presenter
import app.session.ActionBarHost
import au.com.calvelix.travel.application.App
import javax.inject.Inject
import toolbar.BaseToolbarActivity

class OccupancyStatusActivity : BaseToolbarActivity(), ActionBarHost {

    @Inject
    lateinit var presenter: OccupancyStatusPresenter

    override fun getPresenter(): Presenter = presenter

    enum class Origin {
        TRIP_PLANNER,
        DEPARTURE_BOARD
    }

    override fun injectPresenter() {
        val appComponent = (application as App).appComponent
        val activityComponents = activityModule

        // The launching intent must carry a serializable Origin under this key. If it is absent,
        // the null cannot be cast to the non-null type, so the cast throws here.
        val origin: OccupancyStatusActivity.Origin = intent.getSerializableExtra("ORIGIN_EXTRA") as OccupancyStatusActivity.Origin

        val analyticsComponent = appComponent.analyticsComponent
        // This fails fast with a NullPointerException, before a presenter is built with no
        // analytics component.
        Preconditions.checkNotNull(analyticsComponent)

        presenter = OccupancyStatusPresenter(
            origin,
            analyticsComponent
        )
    }

    override fun bindViews() {
        val group = findViewById<ViewGroup>(R.id.processing_container)!!
        val view = layoutInflater.inflate(R.layout.activity_occupancy_status, group, false)
        group.addView(view)
        // Every occupancy label of the content layout has to be present
        for (id in 2131297913..2131297923) {
            // Each id in the inclusive range is checked, which is 11 ids. The first one missing
            // throws, and its resource name is put in the message.
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
        ScrollRootBinding(view as NestedScrollView)
        // The base binding runs only after the content layout is inflated and attached to the
        // container.
        super.bindViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // After finishing, the item still goes to super, and super's result is what this
            // method returns.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
