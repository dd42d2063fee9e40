/*
 * Hosts a screen where the user picks an origin and a destination stop for a notification
 * subscription. It hands taps and results to NotificationTripSearchPresenter and draws whatever
 * the presenter asks for through the NotificationTripSearchView overrides. injectDependencies
 * builds the presenter from the intent extras (transport modes and an Origin), and onPostCreate
 * inflates and binds the two stop buttons and the transport icon. Taps go to the presenter, which
 * launches stop search through openStopSearch. Results come back in onActivityResult, matched by
 * request code, and write presenter state before submitIfComplete checks whether both stops are
 * set.
 */
package au.com.calvelix.travel.application.presentation.notification.tripsearch.fromto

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
import au.com.calvelix.travel.application.presentation.notification.NotificationState.Origin
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.NotificationSubscriptionSettingsActivity
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchActivity
import au.com.calvelix.travel.application.presentation.stopsearch.StopSearchState
import app.binding.ConstraintButtonsBinding
import app.functional.getColorCompat
import app.functional.setOnSafeClickListener
import inject.ComponentChecks
import java.util.Objects
import javax.inject.Inject
import mvp.Presenter
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.ui.ResourceProvider

class NotificationTripSearchActivity : BaseActivity(), ActionBarHost,
    NotificationTripSearchPresenter.NotificationTripSearchView {

    @Inject
    lateinit var presenter: NotificationTripSearchPresenter
    @Inject
    lateinit var resourceProvider: ResourceProvider

    /**
     * Every view override writes through binding, which is assigned only in onPostCreate, so a
     * view call before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ConstraintButtonsBinding

    override fun getBasePresenter(): Presenter = presenter

    /**
     * Builds the presenter by hand from the app component and the intent extras. A missing modes
     * extra gives an empty set, and a missing or non-Origin origin extra falls back to
     * Origin.HOME.
     */
    override fun injectDependencies() {
        val appComponent = (application as App).appComponent
        // Throws NullPointerException if activityModule is null, which stops injection before the
        // presenter is built.
        Objects.requireNonNull(activityModule)
        val transportModes =
            intent.getParcelableArrayListExtra<TransportMode>("TRIP_SEARCH_MODES_KEY")?.toSet()
                ?: emptySet()
        val notificationOrigin =
            (intent.getSerializableExtra("TRIP_SEARCH_ORIGIN_KEY") as? Origin) ?: Origin.HOME
        val resourcesSurface = appComponent.resourceProvider()
        val analytics = appComponent.analytics()
        ComponentChecks.checkNotNullFromComponent(analytics)
        // The activity is passed as the view, so the presenter calls back into the overrides
        // below.
        presenter = NotificationTripSearchPresenter(
            this,
            resourcesSurface,
            transportModes,
            analytics,
            notificationOrigin
        )
        appComponent.resourceProvider()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_trip_search)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        val container = findViewById<ViewGroup>(R.id.baseContainer)!!
        // Inflated with attachToRoot false and then added by hand, so view is the inflated root
        // rather than the container.
        val view = layoutInflater.inflate(R.layout.constraint_buttons, container, false)
        container.addView(view)
        // Each required child view is looked up in turn; the first one missing is reported
        var missingViewId = R.id.notificationTripHeaderDestinationBtn
        val destinationBtn = ViewBindings.findChildViewById<Button>(view, missingViewId)
        if (destinationBtn != null) {
            missingViewId = R.id.notificationTripHeaderDivider
            val divider = ViewBindings.findChildViewById<View>(view, missingViewId)
            if (divider != null) {
                missingViewId = R.id.notificationTripHeaderLayout
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingViewId) != null) {
                    missingViewId = R.id.notificationTripHeaderOriginBtn
                    val originBtn = ViewBindings.findChildViewById<Button>(view, missingViewId)
                    if (originBtn != null) {
                        missingViewId = R.id.notificationTripHeaderTransportIcon
                        val icon = ViewBindings.findChildViewById<ImageView>(view, missingViewId)
                        if (icon != null) {
                            missingViewId = R.id.notificationTripHeaderTransportIconContainer
                            if (ViewBindings.findChildViewById<FrameLayout>(view, missingViewId) != null) {
                                // The header layout and icon container are only checked for
                                // presence and are not kept. The show, clear and click code treats
                                // firstButton as the destination and secondButton as the origin.
                                binding = ConstraintButtonsBinding(
                                    view as ConstraintLayout,
                                    destinationBtn,
                                    divider,
                                    originBtn,
                                    icon
                                )
                                // Called only after binding is assigned, so anything this super
                                // call triggers can already use binding.
                                super.onPostCreate(savedInstanceState)
                                // The origin button searches for the origin end and the
                                // destination button for the other end.
                                binding.secondButton.setOnSafeClickListener {
                                    presenter.openStopSearch(isOrigin = true)
                                }
                                binding.firstButton.setOnSafeClickListener {
                                    presenter.openStopSearch(isOrigin = false)
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingViewId then holds the ID of that first
        // missing view.
        val resourceName = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setIconAndMargins(
        @DrawableRes iconRes: Int,
        width: Int,
        height: Int,
        marginStart: Int,
        marginEnd: Int
    ) {
        // Replaces the icon's layout params with new FrameLayout params of the given size. Only
        // the horizontal margins are set, and top and bottom are forced to 0.
        binding.icon.setImageResource(iconRes)
        binding.icon.layoutParams = FrameLayout.LayoutParams(width, height)
            .apply { setMargins(marginStart, 0, marginEnd, 0) }
    }

    /**
     * Shows the chosen name in black and sets a spoken description built from the button's text.
     */
    override fun showDestinationStop(stop: GalreTorStop) {
        binding.firstButton.run {
            text = stop.name
            contentDescription = buildStopDescription(text.toString(), isOrigin = false)
            setTextColor(context.getColorCompat(R.color.black))
        }
    }

    override fun showOriginStop(stop: GalreTorStop) {
        binding.secondButton.run {
            text = stop.name
            contentDescription = buildStopDescription(text.toString(), isOrigin = true)
            setTextColor(context.getColorCompat(R.color.black))
        }
    }

    /**
     * Clears the text and description but not the hint, so the hint from showDestinationHint
     * appears while the button is empty.
     */
    override fun clearDestinationSelection() {
        binding.firstButton.run {
            text = ""
            contentDescription = ""
        }
    }

    override fun clearOriginSelection() {
        binding.secondButton.run {
            text = ""
            contentDescription = ""
        }
    }

    override fun showDestinationHint(hintText: String, accessibilityHintText: String) {
        binding.firstButton.run {
            hint = hintText
            contentDescription = accessibilityHintText
        }
    }

    override fun showOriginHint(hintText: String, accessibilityHintText: String) {
        binding.secondButton.run {
            hint = hintText
            contentDescription = accessibilityHintText
        }
    }

    /**
     * Request code 1230 ties the stop search result back to the 1230 branch of onActivityResult.
     */
    override fun openStopSearch(initialState: StopSearchState) {
        startActivityForResult(
            Intent(this, StopSearchActivity::class.java).apply {
                putExtra("STOP_SEARCH_INITIAL_STATE_KEY", initialState)
            }, 1230
        )
    }

    override fun openSubscriptionSettings(
        origin: Origin,
        config: NotificationSubscriptionSettingsConfig
    ) {
        val extras = Intent(this, NotificationSubscriptionSettingsActivity::class.java).apply {
            putExtra("NOTIFICATION_SUBSCRIPTION_SETTINGS_CONFIG_EXTRA", config)
            putExtra("NOTIFICATION_SUBSCRIPTION_SETTINGS_ORIGIN_EXTRA", origin)
        }
        // Request code 682 is matched by the 682 branch of onActivityResult.
        startActivityForResult(extras, 682)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar Up button acts as Back, and other items go to the base class.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes other than 1230 and 682 are ignored after the super call.
        when (requestCode) {
            1230 -> {
                val presenter = this.presenter
                // A null data intent or a missing stop leaves state unchanged, and a missing
                // is-origin flag counts as a destination.
                val selectedStop = data?.getParcelableExtra<GalreTorStop>("STOP_SEARCH_RESULT_KEY")
                val isOrigin = data?.getBooleanExtra("STOP_SEARCH_IS_ORIGIN_KEY", false) == true
                if (selectedStop != null) {
                    if (isOrigin) {
                        // showOriginStop returns Unit, so the hint refresh after ?: never runs
                        presenter.viewSurface.showOriginStop(selectedStop) ?: presenter.refreshOriginHint()
                        // The stop is stored after the view update. submitIfComplete opens
                        // settings only when both stops are non-null: choosing the origin first
                        // and then the destination triggers it on the second result.
                        presenter.originStop = selectedStop
                        presenter.submitIfComplete()
                    } else {
                        presenter.viewSurface.showDestinationStop(selectedStop) ?: presenter.refreshDestinationHint()
                        presenter.destinationStop = selectedStop
                        presenter.submitIfComplete()
                    }
                }
            }
            682 -> {
                // Only result code 133 clears both stops. Each stop is set to null and its hint
                // restored, so each submitIfComplete call finds a null stop and opens nothing.
                if (resultCode == 133) {
                    presenter.apply {
                        destinationStop = null
                        refreshDestinationHint()
                        submitIfComplete()

                        originStop = null
                        refreshOriginHint()
                        submitIfComplete()
                    }
                }
            }
        }
    }

    /**
     * Formats the origin or destination accessibility string with the stop name as its argument.
     */
    fun buildStopDescription(stopName: String, isOrigin: Boolean): String =
        resources.getString(
            if (isOrigin) R.string.trip_search_origin_stop_accessibility_description
            else R.string.trip_search_destination_stop_accessibility_description,
            stopName
        )
}
