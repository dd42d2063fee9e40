/*
 * Shows the public transport trip planner options screen. injectDependencies builds the presenter
 * around a view surface made from this activity, and obtainPresenter hands that presenter out, so
 * injectDependencies must run first. setupContent inflates the options layout into base_content.
 * It then places a PublicTransportOptionsFragment, seeded with a state from the intent or the
 * default, into the layout's container. Pressing back returns RESULT_OK.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.options.publictransport.TripPlannerPublicTransportOptionsState
import binding.AppConstraintRootBinding
import di.ProviderUtils
import app.location3.LocationTracker
import mvp.Presenter
import app.core.view.NotificationsPermissionHelper
import app.session.ActionBarHost
import toolbar.BaseToolbarActivity
import app.tripplanner.options.PublicTransportOptionsFragment
import app.analytics3.LocationPresenter
import app.analytics3.PermissionHandler
import java.util.Objects
import javax.inject.Inject

class TripPlannerOptionsActivity : BaseToolbarActivity(), ActionBarHost,
    TripPlannerOptionsPresenter.ViewSurface {

    @Inject
    lateinit var presenter: TripPlannerOptionsPresenter

    /**
     * Reads the lateinit field, so calling this before injectDependencies throws
     * UninitializedPropertyAccessException.
     */
    override fun obtainPresenter(): Presenter = presenter

    override fun injectDependencies() {
        // Fails when the app component is missing
        Objects.requireNonNull((application as App).appComponent)
        PermissionHandler(this)
        NotificationsPermissionHelper(this)
        LocationPresenter(this, LocationTracker(this))
        // The activity is wrapped as the view surface and passed through ViewSurfaceProvider; the
        // cast in the presenter call fails with ClassCastException if get() returns anything else.
        val surfaceHolder =
            ViewSurfaceHolder(this)

        val viewSurfaceProvider = ProviderUtils.wrap(ViewSurfaceProvider(surfaceHolder))

        presenter = TripPlannerOptionsPresenter(
            viewSurfaceProvider.get() as TripPlannerOptionsPresenter.ViewSurface
        )
    }

    override fun setupContent() {
        super.setupContent()

        // base_content is looked up only after super.setupContent() returns. The options layout is
        // inflated without attaching, so it can be checked before it is added.
        val contentView = findViewById<ViewGroup>(R.id.base_content)
        val view = layoutInflater.inflate(R.layout.activity_trip_planner_options, contentView, false)
        // The container is checked up front because the fragment transaction below replaces into
        // it; a missing one fails here with its resource name.
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.container) == null) {
            val resourceName = view.resources.getResourceName(R.id.container)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val binding = AppConstraintRootBinding(view as ConstraintLayout)
        contentView.addView(binding.root)

        // An extra that is present but reads as null hits the elvis return and leaves the screen
        // without a fragment; with no extra at all, DEFAULT_STATE is used.
        val optionsState = if (intent.hasExtra("EXTRA_OPTIONS_STATE")) {
            intent.getParcelableExtra<TripPlannerPublicTransportOptionsState>(
                "EXTRA_OPTIONS_STATE"
            )
        } else {
            TripPlannerPublicTransportOptionsState.DEFAULT_STATE
        } ?: return

        val optionsFragment = PublicTransportOptionsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_OPTIONS_STATE", optionsState)
            }
        }

        supportFragmentManager.beginTransaction().replace(
            R.id.container,
            optionsFragment
        ).commit()
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed() runs, and no data intent is attached.
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
