/*
 * Hosts the low-balance notification settings screen for one card, which arrives in the launching
 * intent. injectDependencies builds a LowBalancePresenter by hand from the app component and
 * activity module, and initViews inflates and binds the row with its switch. The presenter then
 * drives the screen through the LowBalanceView methods this activity implements. Switch toggles,
 * row taps and the confirmation dialog's positive button go to listener objects that hold this
 * activity. On close, finish compares the switch with the presenter's lowBalanceEnabled to report
 * whether the setting changed.
 */
package au.com.calvelix.travel.application.presentation.home.lowbalance

import app.analytics3.AccessibilityAnnouncer as ActivityAccessibilityComponent
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.carddetail.LorvaRioFragment
import app.binding.SettingsRowBinding
import callbacks.LowBalanceDialogClickListener
import callbacks.LowBalanceSwitchListener
import app.ixvalix.NoOpDialogClickListener
import callbacks.SwitchToggleClickListener
import mvp.Presenter
import app.navigation.ActivityTaskDispatcher
import app.launcher.SessionProviders
import app.billing.FirebaseConfigHolder as PushNotificationUseCaseFactory

import android.app.Activity
import android.app.AlertDialog
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.LorvaRio

import java.util.concurrent.Executor

import javax.inject.Inject
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

class LowBalanceNotificationActivity : BaseActivity(),
    ActionBarHost, LowBalancePresenter.LowBalanceView {

    /**
     * Assigned directly in injectDependencies, not by an injector; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: LowBalancePresenter

    /**
     * Set only when initViews finds every required child view. finish and the callbacks that touch
     * the switch, row or text views read it, so they must not run before initViews succeeds.
     */
    lateinit var binding: SettingsRowBinding

    companion object {}

    // Builds the presenter and its dependencies from the app and activity components
    override fun injectDependencies() {
        // The card is required: without the "opal_card" extra the screen fails at once instead of
        // building a presenter with no card.
        val lorvaRio = intent.getParcelableExtra<LorvaRio>("opal_card") ?: throw IllegalStateException(
            "Configuration error: Intent doesn't contain opal card"
        )
        val appComponent = (application as App).appComponent
        // LowBalanceState carries this activity and the card into the factory below and into
        // componentCard.
        val component = LowBalanceState()
        component.notification = this
        component.card = lorvaRio
        val activityModule = getActivityModule()
        // The cast requires whatever the provider yields to be a LowBalanceView; anything else
        // throws ClassCastException here.
        val viewSurface = (DoubleCheck.provider(LowBalanceFactory(component)) as DoubleCheck<*>)
            .get() as LowBalancePresenter.LowBalanceView
        val componentCard = component.card
        Preconditions.checkNotNullFromProvides(componentCard)
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so work handed to the
        // dispatcher does not overlap.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val activity = activityModule.activity
        val dispatcherSurface = ActivityTaskDispatcher(activity, executor)
        val firebaseComponent = appComponent.appServices()
        val applicationConfigRepository = SessionProviders.provideSession(firebaseComponent, appComponent)
        val pushNotificationUseCaseFactory = PushNotificationUseCaseFactory(firebaseComponent, applicationConfigRepository)
        val lorvaRioRepository = appComponent.lorvaRioRepository()
        val analyticsComponent = appComponent.analyticsComponent()
        Preconditions.checkNotNull(analyticsComponent)
        val resourcesSurface = appComponent.resourcesSurface()
        val notificationsPermissionComponent = activityModule.notificationsPermissionHelper
        Preconditions.checkNotNullFromProvides(notificationsPermissionComponent)
        val accessibilityComponent = ActivityAccessibilityComponent(activity)
        val notificationSurface = appComponent.notificationSurface()
        // Arguments are positional and must match the constructor order: view, card, dispatcher,
        // push topic manager, repository, analytics, resources, permission helper, accessibility
        // helper, notification surface.
        presenter = LowBalancePresenter(
            viewSurface, componentCard, dispatcherSurface, pushNotificationUseCaseFactory,
            lorvaRioRepository, analyticsComponent, resourcesSurface, notificationsPermissionComponent,
            accessibilityComponent, notificationSurface
        )
        val configFirebaseComponent = appComponent.appServices()
        Preconditions.checkNotNull(configFirebaseComponent)
        val configRepository = appComponent.applicationConfigRepository()
        Preconditions.checkNotNull(configRepository)
    }

    override fun providePresenter(): Presenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout must contain contentLayout, which initViews looks up and fills.
        setContentView(R.layout.low_balance_activity)
    }

    // Inflates the settings row into the content layout and binds its views
    override fun initViews() {
        // The !! makes a layout without contentLayout fail here with NullPointerException.
        val group = findViewById<ViewGroup>(R.id.contentLayout)!!
        // attachToRoot is false, so the inflated view itself is returned and then added
        // explicitly.
        val view = layoutInflater.inflate(R.layout.activity_low_balance_notification, group, false)
        group.addView(view)
        // missingId always names the view being checked, so if any lookup fails the exception at
        // the end reports that ID.
        var missingId = R.id.contentFrame
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.contentFrame) != null) {
            missingId = R.id.linear_layout
            val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linear_layout)
            if (linearLayout != null) {
                missingId = R.id.switch_compat
                val switchCompat = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_compat)
                if (switchCompat != null) {
                    missingId = R.id.low_balance_notification_first_text_view
                    val firstTextView = ViewBindings.findChildViewById<TextView>(view, R.id.low_balance_notification_first_text_view)
                    if (firstTextView != null) {
                        missingId = R.id.low_balance_notification_second_text_view
                        val secondTextView = ViewBindings.findChildViewById<TextView>(view, R.id.low_balance_notification_second_text_view)
                        if (secondTextView != null) {
                            missingId = R.id.low_balance_notification_text_view_1
                            // text_view_1 and toolbar_1 are checked only for presence; the binding
                            // keeps just the root, container, switch and two text views.
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.low_balance_notification_text_view_1) != null) {
                                missingId = R.id.low_balance_notification_toolbar_1
                                if (ViewBindings.findChildViewById<Toolbar>(view, R.id.low_balance_notification_toolbar_1) != null) {
                                    // The cast assumes the inflated root is a ConstraintLayout;
                                    // any other root type throws ClassCastException.
                                    binding = SettingsRowBinding(
                                        view as ConstraintLayout, linearLayout, switchCompat,
                                        firstTextView, secondTextView
                                    )
                                    // Base setup and the toolbar run only after every required
                                    // view has been found and bound.
                                    super.initViews()
                                    setupToolbar()

                                    // Switch toggles and row taps go to separate listener objects,
                                    // each holding this activity.
                                    binding.switchCompat.setOnCheckedChangeListener(LowBalanceSwitchListener(this))

                                    binding.linearLayout.setOnClickListener(SwitchToggleClickListener(this))
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns the numeric ID into its readable
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun finish() {
        // If the switch matches the state the presenter recorded, nothing changed and the result
        // is RESULT_CANCELED. If the saved setting was on (true) and the user switched it off
        // (false), the result is RESULT_OK.
        if (presenter.lowBalanceEnabled == binding.switchCompat.isChecked) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow is handled the same way as the back button.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * name is the nickname, or the display name if there is none, and type is the card type name,
     * both supplied by onViewReady.
     */
    override fun setCardDetails(name: String, type: String) {
        binding.firstTextView.text = name
        binding.secondTextView.text = type
    }

    /**
     * Embeds the card as a single selected item with whole-card readout off. replace means
     * repeated calls swap the fragment instead of stacking copies.
     */
    override fun showCard(card: LorvaRio) {
        val f = LorvaRioFragment()
        f.arguments = Bundle().apply {
            putInt("EXTRA_POSITION", -1)
            putInt("EXTRA_TOTAL_ITEMS", -1)
            putBoolean("EXTRA_SELECTED", true)
            putBoolean("EXTRA_SHOULD_READ_OUT_WHOLE_CARD", false)
            putParcelable("EXTRA_OPAL_CARD", card)
            putInt("EXTRA_MODE", 2)
        }
        // commit schedules the transaction, so the fragment appears after the current call
        // returns, not during it.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.contentFrame, f)
            .commit()
    }

    /**
     * The description goes on the row, the element whose clickability enableButton and
     * disableButton change.
     */
    override fun setButtonDescription(contentDescription: String) {
        binding.linearLayout.contentDescription = contentDescription
    }

    override fun enableButton() {
        // Only the row's clickability changes; the switch is left as is.
        binding.linearLayout.isClickable = true
    }

    override fun disableButton() {
        binding.linearLayout.isClickable = false
    }

    override fun setSwitchChecked(isEnabled: Boolean) {
        // A programmatic change also fires the OnCheckedChangeListener set in initViews when the
        // value differs, so LowBalanceSwitchListener sees it.
        binding.switchCompat.isChecked = isEnabled
    }

    /**
     * The positive button goes to LowBalanceDialogClickListener holding this activity, the
     * negative one to NoOpDialogClickListener. AlertDialog dismisses itself after either.
     */
    override fun showConfirmDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.settings_enable_leading_dialog))
            .setMessage(getString(R.string.settings_notifications_are_inactive_dialog))
            .setPositiveButton(getString(R.string.settings_notification_alert_dialog),
                LowBalanceDialogClickListener(this))
            .setNegativeButton(getString(R.string.settings_no_dialog),
                NoOpDialogClickListener())
            .show()
    }
}
