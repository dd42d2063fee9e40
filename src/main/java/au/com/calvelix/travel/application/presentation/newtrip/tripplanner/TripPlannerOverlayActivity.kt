/*
 * Shows the trip planner fragment inside a full-screen overlay activity launched with extras from
 * IntentBuilder. initViews places the lazily built fragment into the container, building its
 * arguments from the launch intent. Injection goes through presenterHolder, which creates a
 * TripPlannerActivityInjector on first use. Back presses and the toolbar home button are forwarded
 * to the fragment's presenter. onToggle finishes the activity with RESULT_OK or RESULT_CANCELED.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import app.di8.ActivityComponents
import app.newtrip.injection.BooleanCallback
import app.newtrip.injection.ToolbarResumeObserver
import app.newtrip.injection.TripPlannerActivityInjector
import app.newtrip.injection.TripPlannerOverlayInjector
import app.session.ActionBarHost
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.tripplanner.models.TripPoint
import au.com.calvelix.travel.application.presentation.common.models.ParcelableTransportMode
import mvp.Presenter
import toolbar.BaseActivity
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject

class TripPlannerOverlayActivity : BaseActivity(), ActionBarHost, BooleanCallback {

    /**
     * Set by injectPresenter and returned by providePresenter. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: ToolbarResumeObserver

    /**
     * Lazy, so initViews, onOptionsItemSelected and onBackPressed all use the same fragment. The
     * intent is read only on first access.
     */
    val fragmentLazy = lazy {
        val originName = intent.getStringExtra("ORIGIN_NAME")
        val destinationName = intent.getStringExtra("DESTINATION_NAME")
        // as? yields null when the extra is absent or not a Date.
        val departTime = intent.getSerializableExtra("DEPART_TIME") as? Date
        val shouldShowSavePrompt = intent.getBooleanExtra("SHOULD_SHOW_SAVE_PROMPT", false)
        // Null when the extra is missing, in which case the named branch leaves the modes key out
        // of the bundle.
        val ptEnableTransportModes = intent.getParcelableArrayListExtra<ParcelableTransportMode>("PT_ENABLE_TRANSPORT_MODES")?.map { it.transportMode }?.toList()
        val showCloseAsBack = intent.getBooleanExtra("SHOW_CLOSE_AS_BACK", false)

        // Named endpoints take precedence over trip points
        if (!originName.isNullOrEmpty() && !destinationName.isNullOrEmpty()) {
            // Both names must be non-empty. For example, an origin name with an empty destination
            // falls through to the trip-point branch. IntentBuilder never writes the name extras,
            // so this path needs a caller that put them on the intent.
            TripPlannerFragment().apply {
                arguments = Bundle().apply {
                    putString("BUNDLE_ORIGIN_NAME_KEY", originName)
                    putString("BUNDLE_DESTINATION_NAME_KEY", destinationName)
                    putSerializable("BUNDLE_DEPART_TIME_KEY", departTime)
                    putBoolean("BUNDLE_SHOULD_SHOW_SAVE_KEY", shouldShowSavePrompt)
                    if (ptEnableTransportModes != null) {
                        putParcelableArrayList(
                                "BUNDLE_ENABLED_PT_MODES_KEY",
                                ArrayList(ptEnableTransportModes.map { ParcelableTransportMode(it) })
                        )
                    }
                    putBoolean("BUNDLE_SHOW_CLOSE_AS_BACK_KEY", showCloseAsBack)
                }
            }
        } else {
            // DEPART_TIME is ignored on this branch. A missing or non-TripPoint endpoint arrives
            // as null.
            TripPlannerFragment.Factory.newInstance(
                intent.getParcelableExtra<Parcelable>("ORIGIN") as? TripPoint,
                intent.getParcelableExtra<Parcelable>("DESTINATION") as? TripPoint,
                shouldShowSavePrompt,
                ptEnableTransportModes,
                showCloseAsBack
            )
        }
    }

    override fun injectPresenter() {
        // The first call builds the injector through presenterHolder.
        presenterHolder.value.injectOverlay(this)
    }

    override fun providePresenter(): Presenter {
        return presenter
    }

    val presenterHolder: Lazy<TripPlannerOverlayInjector> = lazy {
        // The application component has to be available before the overlay component is built
        (application as App).appComponent
        // The cast throws ClassCastException if the application is not App. The component read
        // above is discarded, and only the injector is kept.
        TripPlannerActivityInjector(ActivityComponents(this))
    }

    override fun initViews() {
        // replace swaps out any fragment already in the container. commit schedules the
        // transaction rather than running it immediately.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.tripplanner_container_fragment, fragmentLazy.value)
                .commit()

        super.initViews()
    }

    override fun configureActionBar() {
        super.configureActionBar()
        // Replaces the up arrow with a close icon and a matching accessibility label.
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.close_icon)
            setHomeActionContentDescription(R.string.action_close)
        }
    }

    /**
     * The result is set before finish so the caller receives it. Both branches end the overlay.
     */
    override fun onToggle(boolean: Boolean) {
        if (boolean) {
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this exact request and result pair closes the overlay. Every other result is
        // ignored once super has handled it.
        if (requestCode == 4002 && resultCode == 2) {
            finish()
        }
    }

    object IntentBuilder {
        /**
         * A given baseIntent is changed in place and returned. Null trip points and an empty modes
         * list add no extras, so the fragment reads them as null. SHOULD_SHOW_SAVE_PROMPT is not
         * set here and defaults to false.
         */
        fun createIntent(
                context: Context,
                baseIntent: Intent?,
                originTripPoint: TripPoint?,
                destinationTripPoint: TripPoint?,
                ptEnableTransportModes: List<TransportMode>,
                showCloseAsBack: Boolean
        ): Intent {
            val intent = if (baseIntent != null) {
                baseIntent.setClass(context, TripPlannerOverlayActivity::class.java)
                baseIntent
            } else {
                Intent(context, TripPlannerOverlayActivity::class.java)
            }

            originTripPoint?.let { intent.putExtra("ORIGIN", it) }
            destinationTripPoint?.let { intent.putExtra("DESTINATION", it) }

            if (ptEnableTransportModes.isNotEmpty()) {
                intent.putParcelableArrayListExtra("PT_ENABLE_TRANSPORT_MODES", ArrayList(ptEnableTransportModes.map { ParcelableTransportMode(it) }))
            }
            intent.putExtra("SHOW_CLOSE_AS_BACK", showCloseAsBack)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Supplies tripplanner_container_fragment, which initViews fills.
        setContentView(R.layout.activity_tripplanner_overlay)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the home tap, so the base class never handles it.
        if (item.itemId == android.R.id.home) {
            fragmentLazy.value.presenter.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * super is not called, so the activity does not finish by default. Leaving is up to the
     * fragment's presenter.
     */
    override fun onBackPressed() {
        fragmentLazy.value.presenter.onBackPressed()
    }
}
