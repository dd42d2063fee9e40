/*
 * Runs the screen where a user picks an origin and a destination stop for a smart notification,
 * acting as the view of GalriNiaTripSearchPresenter. injectDependencies builds the presenter by
 * hand, and onPostCreate inflates the header, fills binding and routes both buttons to pickStop.
 * Each chosen stop returns through onActivityResult under request code 1230, where it is shown,
 * stored in the presenter and followed by submitIfComplete, which may open settings under request
 * code 682 or the subscription list. secondButton is always the origin and firstButton the
 * destination, and every view method reads the lateinit binding set in onPostCreate.
 */
package au.com.calvelix.travel.application.presentation.galrinia.tripsearch.fromto

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.galretor.stop.GalreTorStop
import au.com.calvelix.travel.application.domain.models.TransportMode
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionlist.GalriNiaSubscriptionListActivity
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsActivity
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsConfig
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchActivity
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchState
import app.binding.ButtonPanelBinding
import dagger.internal.Preconditions
import app.datetime.TimeFormatter
import app.functional.getColorCompat
import app.functional.setOnSafeClickListener
import mvp.Presenter
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.ui.ResourceProvider
import javax.inject.Inject

class GalriNiaTripSearchActivity : BaseActivity(), ActionBarHost, GalriNiaTripSearchPresenter.TripSearchView {

    @Inject
    @Suppress("LateinitUsage")
    lateinit var presenter: GalriNiaTripSearchPresenter

    @Inject
    @Suppress("LateinitUsage")
    lateinit var resourceProvider: ResourceProvider

    /**
     * Builds the presenter directly from the app component; the transport modes taken from the
     * launching intent drive the presenter's hints, icon, stop search state and mode choice.
     */
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        // Dagger's Preconditions throws a NullPointerException here if activityModule is null, so
        // setup stops before any presenter is built.
        Preconditions.checkNotNull(activityModule)

        // A missing extra gives an empty set rather than null, so the presenter always receives a
        // set.
        val transportModes: Set<TransportMode> =
            intent.getParcelableArrayListExtra<TransportMode>("SN_TRIP_SEARCH_MODES_KEY")?.toSet() ?: emptySet()

        appComponent.apply {
            presenter = GalriNiaTripSearchPresenter(
                view = this@GalriNiaTripSearchActivity,
                resources = androidResourceProvider(),
                transportModes = transportModes,
                useCaseFactory = SmartNotificationUseCase(
                    Preconditions.checkNotNullFromComponent(clockProvider),
                    Preconditions.checkNotNullFromComponent(accountRepository()),
                    Preconditions.checkNotNullFromComponent(profileRepository()),
                    Preconditions.checkNotNullFromComponent(notificationRepository()),
                    Preconditions.checkNotNullFromComponent(remoteConfig()),
                    TimeFormatter(provideContext()),
                    executorServiceWrapper()
                ),
                analytics = Preconditions.checkNotNullFromComponent(analyticsComponent())
            )
            // The outer this label is needed because inside apply the receiver is the app
            // component, not the activity.
            this@GalriNiaTripSearchActivity.resourceProvider = androidResourceProvider()
        }
    }

    /**
     * Hands the base activity the same presenter instance through the tripSearchPresenter alias.
     */
    override fun getBasePresenter(): Presenter {
        return tripSearchPresenter
    }


    /**
     * Assigned only in onPostCreate once every header view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ButtonPanelBinding

    private val tripSearchPresenter: GalriNiaTripSearchPresenter
        get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.galrinia_tripsearch_activity)
    }

    /**
     * The header is inflated with attachToRoot false and then added by hand, so root is the
     * header's own top view rather than the container.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        // The !! throws at once if the layout set in onCreate lacks the container.
        val fromToPanelContainer = findViewById<ViewGroup>(R.id.from_to_panel_container)!!
        val root = layoutInflater.inflate(R.layout.smart_notifications_trip_header, fromToPanelContainer, false)
        fromToPanelContainer.addView(root)

        // Binds the header views; the id of the first missing one is reported
        var missingId = R.id.smart_notifications_trip_header_destination_btn
        val to = ViewBindings.findChildViewById<Button>(root, R.id.smart_notifications_trip_header_destination_btn)
        if (to != null) {
            missingId = R.id.smart_notifications_trip_header_divider
            val divider = ViewBindings.findChildViewById<View>(root, R.id.smart_notifications_trip_header_divider)
            if (divider != null) {
                missingId = R.id.smart_notifications_trip_header_layout
                if (ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.smart_notifications_trip_header_layout) != null) {
                    missingId = R.id.smart_notifications_trip_header_origin_btn
                    val from = ViewBindings.findChildViewById<Button>(root, R.id.smart_notifications_trip_header_origin_btn)
                    if (from != null) {
                        missingId = R.id.smart_notifications_trip_header_transport_icon
                        val imageView = ViewBindings.findChildViewById<ImageView>(root, R.id.smart_notifications_trip_header_transport_icon)
                        if (imageView != null) {
                            missingId = R.id.smart_notifications_trip_header_transport_icon_container
                            if (ViewBindings.findChildViewById<FrameLayout>(root, R.id.smart_notifications_trip_header_transport_icon_container) != null) {
                                // The layout and icon-container views are only checked for
                                // presence; the binding keeps the root, both buttons, the divider
                                // and the icon.
                                binding = ButtonPanelBinding(root as ConstraintLayout, to, divider, from, imageView)

                                // super.onPostCreate runs only after binding is assigned, so view
                                // methods reached from it do not meet an uninitialised binding.
                                super.onPostCreate(savedInstanceState)

                                // secondButton picks the origin and firstButton the destination;
                                // the same mapping holds in every show, clear and hint method
                                // below.
                                binding.secondButton.setOnSafeClickListener {
                                    tripSearchPresenter.pickStop(isOrigin = true)
                                }

                                binding.firstButton.setOnSafeClickListener {
                                    tripSearchPresenter.pickStop(isOrigin = false)
                                }
                                // Returning here skips the throw below, which is reached only when
                                // some view was not found.
                                return
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the last id tried, which is the first missing one; if the divider is
        // absent it names the divider, because the later ids were never assigned.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Chooses the from or to accessibility string by isOrigin and formats stopName into it as the
     * argument.
     */
    fun buildStopDescription(stopName: String, isOrigin: Boolean): String {
        val stringId = when (isOrigin) {
            true -> R.string.content_description_stop_box_from
            false -> R.string.content_description_stop_box_to
        }

        return getResources().getString(stringId, stopName)
    }

    /**
     * Sets the hint shown while the button text is empty, plus a separate spoken description.
     */
    override fun setDestinationHint(hintText: String, accessibilityHintText: String) {
        binding.firstButton.run {
            hint = hintText
            contentDescription = accessibilityHintText
        }
    }

    override fun setOriginHint(hintText: String, accessibilityHintText: String) {
        binding.secondButton.run {
            hint = hintText
            contentDescription = accessibilityHintText
        }
    }

    /**
     * The description is built from the text just set, so it always matches the shown stop name;
     * the text colour switches to colorPrimary.
     */
    override fun showOrigin(stop: GalreTorStop) {
        binding.secondButton.run {
            text = stop.name
            contentDescription = buildStopDescription(text.toString(), true)
            setTextColor(context.getColorCompat(R.color.colorPrimary))
        }
    }

    override fun showDestination(stop: GalreTorStop) {
        binding.firstButton.run {
            text = stop.name
            contentDescription = buildStopDescription(text.toString(), false)
            setTextColor(context.getColorCompat(R.color.colorPrimary))
        }
    }

    /**
     * Empty text lets the button's hint show again; the presenter calls this before setting a new
     * hint.
     */
    override fun clearDestination() {
        binding.firstButton.run {
            text = ""
            contentDescription = ""
        }
    }

    override fun clearOrigin() {
        binding.secondButton.run {
            text = ""
            contentDescription = ""
        }
    }

    /**
     * Replaces the icon's layout params with fresh FrameLayout params, so earlier margins or
     * gravity are dropped; only horizontal margins are set, e.g. start 8 and end 4 give margins
     * (8, 0, 4, 0).
     */
    override fun setOriginIcon(@DrawableRes icon: Int, width: Int, height: Int, start: Int, end: Int) {
        binding.imageView.setImageResource(icon)

        val linearLayoutParams = FrameLayout.LayoutParams(
            width,
            height
        )
        linearLayoutParams.setMargins(start, 0, end, 0)
        binding.imageView.layoutParams = linearLayoutParams
    }

    /**
     * 1230 is the request code onActivityResult matches to read the picked stop back.
     */
    override fun openStopSearch(initialState: StopSearchState) {
        startActivityForResult(
            Intent(this, StopSearchActivity::class.java).apply {
                putExtra("STOP_SEARCH_INITIAL_STATE_KEY", initialState)
            },
            1230
        )
    }

    @Suppress("NestedBlockDepth")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For stop search only the presence of a stop matters: without STOP_SEARCH_RESULT_KEY
        // nothing changes, and a missing STOP_SEARCH_IS_ORIGIN_KEY treats the stop as the
        // destination.
        if (requestCode == 1230) {
            val tripSearchPresenter = tripSearchPresenter
            val stop = data?.getParcelableExtra<GalreTorStop>("STOP_SEARCH_RESULT_KEY")
            val isOrigin = data?.getBooleanExtra("STOP_SEARCH_IS_ORIGIN_KEY", false) ?: false
            if (stop != null) {
                if (isOrigin) {
                    tripSearchPresenter.view.showOrigin(stop) ?: tripSearchPresenter.showOriginHint()
                    // The stop must be stored before submitIfComplete, which reads the presenter's
                    // own origin and destination and acts only once both are set.
                    tripSearchPresenter.setOrigin(stop)
                    tripSearchPresenter.submitIfComplete()
                } else {
                    tripSearchPresenter.view.showDestination(stop) ?: tripSearchPresenter.showDestinationHint()
                    tripSearchPresenter.setDestination(stop)
                    tripSearchPresenter.submitIfComplete()
                }
            }
        } else if (requestCode == 682 &&
            resultCode == 133
        ) {
            // 682 is the code openSubscriptionSettings starts with; only result code 133 from it
            // is handled.
            val tripSearchPresenter = tripSearchPresenter
            val subscription = data?.getParcelableExtra<SmartNotification>("RESULT_SUBSCRIPTION_EXTRA")
            // Without a returned subscription both ends are reset; after setDestination(null) each
            // submitIfComplete sees a null destination and does nothing, leaving both hints on
            // screen.
            if (subscription != null) {
                // A returned subscription sends the user on to the subscription list.
                tripSearchPresenter.view.openSubscriptionListAfterSubscribe()
            } else {
                tripSearchPresenter.showDestinationHint()
                tripSearchPresenter.setDestination(null)
                tripSearchPresenter.submitIfComplete()

                tripSearchPresenter.showOriginHint()
                tripSearchPresenter.setOrigin(null)
                tripSearchPresenter.submitIfComplete()
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses a subscription list already in the task and finishes the
     * activities above it; this path and openSubscriptionList differ only in the extra value, 99
     * here and 4728 there.
     */
    override fun openSubscriptionListAfterSubscribe() {
        startActivity(
            Intent(this, GalriNiaSubscriptionListActivity::class.java).apply {
                putExtra("RESURFACE_RESULT_KEY", 99)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        )
    }

    /**
     * Opens settings in add mode with no delete menu; its result comes back to onActivityResult
     * under 682.
     */
    override fun openSubscriptionSettings(subscription: SmartNotification) {
        val intent = Intent(this, GalriNiaSubscriptionSettingsActivity::class.java).apply {
            putExtra(
                "SMART_SUBSCRIPTION_CONFIG_EXTRA",
                GalriNiaSubscriptionSettingsConfig(
                    subscription = subscription,
                    titleResId = R.string.galrinia_subscription_add_title,
                    primaryButtonTextResId = R.string.covidsafe_subscription_enter_tracker_name,
                    shouldShowDeleteMenu = false,
                    isLocalUpdateOnly = false,
                    analyticFlow = GalriNiaSubscriptionSettingsConfig.AnalyticFlow.ADD
                )
            )
        }
        startActivityForResult(intent, 682)
    }

    override fun openSubscriptionList() {
        startActivity(
            Intent(this, GalriNiaSubscriptionListActivity::class.java).apply {
                putExtra("RESURFACE_RESULT_KEY", 4728)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        )
    }

    /**
     * The action bar home button behaves like back; other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
