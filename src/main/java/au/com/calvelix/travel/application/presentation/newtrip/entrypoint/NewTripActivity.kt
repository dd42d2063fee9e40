/*
 * Hosts the new-trip entry screen. onCreate inflates the layout and builds the binding by hand.
 * initViews reads that binding and the injected presenter, so it needs onCreate and
 * injectComponent to have run first. Each button logs an analytics event, then asks the
 * presenter's viewSurface to open a destination and close. The activity also implements the
 * navigator methods (applyTransportModes, openSearch, openTripPlanner), which pass on the
 * save-prompt and request-code extras that NewTripLauncher puts in the intent.
 */
package au.com.calvelix.travel.application.presentation.newtrip.entrypoint

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.models.analyticsTag
import au.com.calvelix.travel.application.presentation.common.views.RoundedButton
import au.com.calvelix.travel.application.presentation.newtrip.galretor.GalreTorFlowType
import au.com.calvelix.travel.application.presentation.newtrip.ondemandplanner.OnDemandTripPlannerButton
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerOverlayActivity
import au.com.lansaria.ondemand.ui.OnDemandTripPlannerActivity
import app.ui.events.BookingOrigin
import app.newtrip.callbacks.GalreTorComponent
import app.binding.TripPlannerBinding
import app.galretor.internal.GalreTorNavigator
import app.di8.ActivityComponents
import app.functional.setOnSafeClickListener
import mvp.Presenter
import app.session.ActionBarHost
import toolbar.BaseActivity
import javax.inject.Inject

class NewTripActivity : BaseActivity(), ActionBarHost, EntryPointViewModel.EntryNavigator {
    lateinit var binding: TripPlannerBinding

    @Inject
    lateinit var newTripPresenter: EntryPointViewModel

    @Inject
    lateinit var galreTorFlow: GalreTorNavigator

    /**
     * Built once, on first use, when application is available. injectComponent and
     * galreTor.component both read it, so the activity and the card view are injected from the
     * same component instance.
     */
    val componentLazy: Lazy<GalreTorComponent> = lazy {
        val appComponent = (application as App).appComponent
        NewTripEntryPointInjector(ActivityComponents(this), EntryViewWrapper(this), appComponent)
    }

    override fun getBasePresenter(): Presenter =
        newTripPresenter

    override fun injectComponent() {
        componentLazy.value.injectNewTrip(this)
    }

    override fun initViews() {
        super.initViews()
        with(binding) {
            // The button shows only when on-demand is enabled in config and the launch intent
            // lacks a true save-prompt extra. NewTripLauncher always sets that extra to true, so
            // launches through it hide the button.
            onDemandPlannerButton.visibility =
                if (newTripPresenter.appConfig.isOnDemandEnabled() &&
                    !intent.getBooleanExtra("EXTRA_SHOULD_SHOW_SAVE_PROMPT", false)
                ) View.VISIBLE else View.GONE
            // Falls back to a null description when the repository returns no operators
            // description.
            onDemandPlannerButton.contentDescription =
                newTripPresenter.remoteConfigRepository.getOnDemandOperatorsDescription()?.description
            tripPlannerButton.setOnSafeClickListener {
                with(newTripPresenter) {
                    analyticsComponent.logAnalyticsEvent("trip_planner_start", mapOf("entry" to "newtrip_tab"))
                    viewSurface.run { openTripPlanner(); close() }
                }
            }
            button.setOnSafeClickListener { newTripPresenter.viewSurface.close() }
            onDemandPlannerButton.setOnSafeClickListener {
                with(newTripPresenter) {
                    analyticsComponent.logAnalyticsEvent("on_demand", mapOf("entry" to "newtrip_tab"))
                    viewSurface.run { openSearch(); close() }
                }
            }
            // Assigning the component makes the card view inject itself and register as its
            // presenter's view in the setter. That has to happen before the card is used.
            galreTor.component = componentLazy.value
            // The adapter passes the chosen modes here. They go to the analytics tag and then to
            // applyTransportModes on the presenter's viewSurface.
            galreTor.setOnElementClick { elements ->
                with(newTripPresenter) {
                    analyticsComponent.logDepbKnownModes(elements.analyticsTag())
                    viewSurface.run { applyTransportModes(elements); close() }
                }
            }
        }
    }

    /**
     * requestCode is null when this activity was not started for a result, because callingActivity
     * is null then. Otherwise it is the EXTRA_REQUEST_CODE extra, defaulting to 0 if absent.
     */
    override fun applyTransportModes(searchModes: Set<TransportMode>) {
        galreTorFlow.startGalreTor(
            GalreTorFlowType.Search(
                searchTransportModes = searchModes,
                requestCode = if (callingActivity == null) null else intent.getIntExtra("EXTRA_REQUEST_CODE", 0),
                shouldShowSavePrompt =  intent.getBooleanExtra("EXTRA_SHOULD_SHOW_SAVE_PROMPT", false)
            ),
            true
        )
    }

    override fun openSearch() {
        // Started for a result with request code 0. The origin extra marks the booking as coming
        // from the on-demand flow.
        startActivityForResult(
            Intent(this, OnDemandTripPlannerActivity::class.java).apply {
                putExtra("ORIGIN_EXTRA", BookingOrigin.ON_DEMAND_FLOW)
            },
            0
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assembled by hand. missingId moves forward just before each lookup, so if
        // a lookup fails, it still names the first view that was not found. For example, if
        // galre_tor is absent, the exception names galre_tor, not the close button.
        val view = layoutInflater.inflate(R.layout.activity_new_trip, null, false)
        // Holds the id of the first child view that could not be found
        var missingId = R.id.new_trip_close_button
        val closeButton = ViewBindings.findChildViewById<RoundedButton>(view, R.id.new_trip_close_button)
        if (closeButton != null) {
            missingId = R.id.galre_tor
            val galreTor = ViewBindings.findChildViewById<NewTripGalreTorView>(view, R.id.galre_tor)
            if (galreTor != null) {
                missingId = R.id.on_demand_button
                val onDemandButton = ViewBindings.findChildViewById<OnDemandTripPlannerButton>(view, R.id.on_demand_button)
                if (onDemandButton != null) {
                    missingId = R.id.trip_planner_button
                    val tripPlannerButton = ViewBindings.findChildViewById<NewTripTripPlannerButton>(view, R.id.trip_planner_button)
                    if (tripPlannerButton != null) {
                        // Only reached when all four children exist. Otherwise control falls
                        // through to the throw below.
                        binding = TripPlannerBinding(
                            view as ConstraintLayout,
                            closeButton,
                            galreTor,
                            onDemandButton,
                            tripPlannerButton
                        )
                        setContentView(binding.root)
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun openTripPlanner() {
        val intent = Intent(
            baseContext,
            TripPlannerOverlayActivity::class.java
        )
        // With FORWARD_RESULT, whatever result the overlay sets goes back to whoever started this
        // activity for a result, not to this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        // The save-prompt flag is read under the EXTRA_ key and forwarded under a different key,
        // SHOULD_SHOW_SAVE_PROMPT.
        val shouldShowSavePrompt =
            getIntent().getBooleanExtra("EXTRA_SHOULD_SHOW_SAVE_PROMPT", false)
        intent.putExtra("SHOULD_SHOW_SAVE_PROMPT", shouldShowSavePrompt)
        startActivity(intent)
    }

    object NewTripLauncher {
        /**
         * With a request code, the fragment starts the activity for a result so the result comes
         * back to it. With null, the elvis branch does a plain start and no request-code extra is
         * added.
         */
        fun launch(previousFragment: Fragment, requestCode: Int?) {
            val intent = Intent(previousFragment.activity, NewTripActivity::class.java)
            intent.putExtra("EXTRA_SHOULD_SHOW_SAVE_PROMPT", true)
            requestCode?.let {
                intent.putExtra("EXTRA_REQUEST_CODE", it)
                previousFragment.startActivityForResult(intent, it)
            } ?: previousFragment.startActivity(intent)
        }
    }
}
