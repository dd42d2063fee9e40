/*
 * Activity that hosts the Compose screen for notification subscription settings, backed by
 * SubscriptionSettingsViewModel. injectDependencies builds that presenter and its use case by hand
 * from the app component, using the config and origin extras that SettingsNavigator.start puts on
 * the intent. onCreate reads presenter, so the presenter must already be assigned before then, or
 * the lateinit access throws. The view callbacks write error text into presenter.state, where an
 * empty string clears it. The activity returns its outcome through setResult followed by finish.
 */
package au.com.calvelix.travel.application.presentation.notification.subscriptionsettings

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.widget.TimePicker
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.navigation.ActivityTaskDispatcher
import app.navigation.AppNavigator
import app.session.ActionBarHost
import app.ui.state.TimePickedHandler
import app.ui.state.TimeSetClickListener
import app.ui.state.SettingsResultCallback
import app.ui.state.SubscriptionSettingsScreen
import app.ui.callbacks.CancelClickListener
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.presentation.notification.NotificationNavigator
import au.com.calvelix.travel.application.presentation.notification.NotificationState
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import javax.inject.Inject
import mvp.Presenter
import org.joda.time.DateTime
import app.core.view.NotificationsPermissionHelper
import toolbar.BaseActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import dagger.internal.Preconditions

class NotificationSubscriptionSettingsActivity : BaseActivity(), ActionBarHost,
    SubscriptionSettingsViewModel.SubscriptionSettingsView {

    @Inject
    lateinit var presenter: SubscriptionSettingsViewModel

    /**
     * Read once and cached. It is null when the extra is missing, and onCreate then fails at
     * config!!.
     */
    private val config
            by lazy {
                this.intent.getParcelableExtra<NotificationSubscriptionSettingsConfig>(
                    "NOTIFICATION_SUBSCRIPTION_SETTINGS_CONFIG_EXTRA"
                )
            }


    /**
     * Read again on every access, falling back to HOME when the extra is absent or is not an
     * Origin.
     */
    private val origin: NotificationState.Origin
        get() = this.intent.getSerializableExtra("NOTIFICATION_SUBSCRIPTION_SETTINGS_ORIGIN_EXTRA")
            as? NotificationState.Origin
            ?: NotificationState.Origin.HOME

    /**
     * Registered in a field initializer so registration happens before the activity starts, as
     * registerForActivityResult requires. SettingsResultCallback receives the grant result.
     */
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), SettingsResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Each function object takes an arity, the presenter as receiver, and the name and
            // signature of the presenter method it calls. dayOfWeekAction has arity 1 because
            // onDaysOfWeekChanged takes a DayOfWeek.
            SubscriptionSettingsScreen(
                closeAction = SettingsCallbackFunction(0, presenter, SubscriptionSettingsViewModel::class.java, "onDismiss", "onDismiss()V", 0),
                subscriptionSettingsScreenLateConfig = presenter.state,
                infoButtonAction = OpenWindowInfoAction(this),
                startFromAction = ReloadTimeFunction(0, presenter, SubscriptionSettingsViewModel::class.java, "onFromTimeClicked", "onFromTimeClicked()V", 0),
                sendAlertsForAction = EnableFlagFunction(0, presenter, SubscriptionSettingsViewModel::class.java, "onToTimeClicked", "onToTimeClicked()V", 0),
                dayOfWeekAction = DayOfWeekToggleFunction(1, presenter, SubscriptionSettingsViewModel::class.java, "onDaysOfWeekChanged", "onDaysOfWeekChanged(Lau/com/calvelix/travel/application/domain/models/DayOfWeek;)V", 0),
                onEndTimeAction = TimeIntervalUpdater(this),
                primaryButtonTitle = getString(config!!.titleRes),
                primaryButtonAction = NotificationPermissionRequester(this),
            )
        }
    }


    override fun getBasePresenter(): Presenter = presenter

    // Builds the presenter and its dependencies by hand
    override fun injectDependencies() {
        val config = this.config

        val appComponent = (application as App).appComponent
        val module = activityModule
        val origin = this.origin
        val activity = module.activity
        val accessibilityComponent = AccessibilityAnnouncer(activity)
        val resourcesSurface = appComponent.resourcesSurface()
        val promptsComponent = PromptPresenter(activity)
        // checkNotNull throws if the app component returns null. timeFormatter and
        // executorServiceWrapper are passed without this check.
        val analyticsComponent = Preconditions.checkNotNull(appComponent.analyticsComponent())
        val notificationsPermissionComponent = NotificationsPermissionHelper(activity)
        Preconditions.checkNotNullFromProvides(activity)
        val router = NotificationNavigator(activity, AppNavigator(activity))
        // SERIAL_EXECUTOR runs submitted tasks one at a time, in the order they were submitted.
        val dispatcherSurface = ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR)
        val notificationUseCaseFactory = NotificationsUseCase(
            Preconditions.checkNotNull(appComponent.accountRepository()),
            Preconditions.checkNotNull(appComponent.profileRepository()),
            Preconditions.checkNotNull(appComponent.remoteConfig()),
            Preconditions.checkNotNull(appComponent.notificationRepository()),
            Preconditions.checkNotNull(appComponent.syncManager()),
            Preconditions.checkNotNull(appComponent.listSearch()),
            Preconditions.checkNotNull(appComponent.notificationInboxSource()),
            appComponent.timeFormatter(),
            appComponent.executorServiceWrapper()
        )
        // The arguments are positional and must follow the order of the
        // SubscriptionSettingsViewModel constructor.
        presenter = SubscriptionSettingsViewModel(
            this,
            config,
            origin,
            accessibilityComponent,
            resourcesSurface,
            promptsComponent,
            analyticsComponent,
            notificationsPermissionComponent,
            router,
            dispatcherSurface,
            notificationUseCaseFactory
        )
    }

    override fun onBackPressed() {
        // Leaves the default back handling out, so the activity closes only if the presenter's
        // onDismiss closes it.
        presenter.onDismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only request code 100 with RESULT_OK passes that result code on and closes the
            // screen. Every other combination goes to the base class.
            requestCode == 100 && resultCode == Activity.RESULT_OK -> {
                setResult(resultCode)
                finish()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun navigateToResult(resultCode: Int, details: NotificationSubscriptionDetails?) {
        // The caller receives details under this key, and they may be null.
        setResult(resultCode, Intent().putExtra("NOTIFICATION_DETAILS_EXTRA", details))
        finish()
    }

    override fun showTimeError() {
        // The screen observes these state values, so setting one updates the message shown under
        // the start time.
        presenter.state.errorBelowStartingFrom.value = getString(R.string.setup_toandfrom_errortime)
    }

    override fun hideTimeError() {
        presenter.state.errorBelowStartingFrom.value = ""
    }

    override fun showNoMessageTypesError() {
        presenter.state.errorAboveCTA.value = getString(R.string.setup_daysofweek_error)
    }

    override fun hideError() {
        presenter.state.errorAboveCTA.value = ""
    }

    override fun showTimePicker(showTime: DateTime, onTimeSet: TimePickedHandler) {
        // The layout's root must be a TimePicker or the cast throws. The picker opens in 12-hour
        // mode, preset to the hour and minute of showTime.
        val timePickerDialogView = (layoutInflater.inflate(
            R.layout.dialog_timepicker, null
        ) as TimePicker).apply {
            setIs24HourView(false)
            hour = showTime.hourOfDay
            minute = showTime.minuteOfHour
        }
        // Because the dialog cannot be cancelled, it closes only through Cancel or OK. OK passes
        // the picker to TimeSetClickListener so it can read the chosen time.
        AlertDialog.Builder(this).setTitle(R.string.timepicker_title).setView(timePickerDialogView)
            .setNegativeButton(R.string.cancel, CancelClickListener())
            .setPositiveButton(R.string.okay, TimeSetClickListener(onTimeSet, timePickerDialogView))
            .setCancelable(false).create().show()
    }

    /**
     * Writes the same two extra keys that config and origin read. Whatever result comes back
     * reaches previousActivity's onActivityResult with the given requestCode.
     */
    object SettingsNavigator {
        fun start(
            requestCode: Int,
            previousActivity: Activity,
            config: NotificationSubscriptionSettingsConfig,
            origin: NotificationState.Origin
        ) {
            val intent = Intent(
                previousActivity,
                NotificationSubscriptionSettingsActivity::class.java
            ).apply {
                putExtra("NOTIFICATION_SUBSCRIPTION_SETTINGS_CONFIG_EXTRA", config)
                putExtra("NOTIFICATION_SUBSCRIPTION_SETTINGS_ORIGIN_EXTRA", origin)
            }

            previousActivity.startActivityForResult(intent, requestCode)
        }
    }


}
