/*
 * Shows and edits one smart notification subscription. It reads a config from the starting intent,
 * builds its presenter by hand in injectDependencies, and implements the presenter's view
 * interface. onPostCreate inflates the options layout, binds its children and wires click handlers
 * that open time or number picker dialogs seeded from the presenter's current subscription; each
 * choice returns through a lambda class built on the presenter. The presenter then calls back into
 * showSubscription, the validation methods and closeWithResult. menuEnabled is shared state:
 * resetView clears it, showContentError sets it, and the delete action only prompts while it is
 * true.
 */
package au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings

import app.binding.OptionsBinding
import app.ui.callbacks.CancelClickListener
import callbacks.DeleteConfirmAction
import app.ui.callbacks.NumberCancelListener
import app.ui.callbacks.NumberPickerClickListener
import app.ui.callbacks.SubscriptionRadioListener
import app.ui.callbacks.TimePickerClickListener
import app.datetime.TimeFormatter
import app.functional.hide
import app.functional.setOnSafeClickListener
import app.functional.setOptionalImage
import app.functional.show
import app.di8.ProvideSurfaceFactory
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.session.ActionBarHost
import toolbar.BaseActivity
import mvp.Presenter
import app.contracts.showResourceDialogWithoutNeutral
import au.com.calvelix.travel.R
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.TimePicker

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuItemCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings

import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import au.com.calvelix.travel.application.presentation.home.notification.settings.subscriptionsetup.DaySelectorView

import java.util.Locale
import java.util.concurrent.Executor

import javax.inject.Inject

import org.joda.time.LocalTime

class GalriNiaSubscriptionSettingsActivity :
    BaseActivity(),
    ActionBarHost,
    GalriNiaSubscriptionSettingsPresenter.SubscriptionSettingsView {

    /**
     * The ViewPresenter.
     */
    @Inject
    lateinit var presenter: GalriNiaSubscriptionSettingsPresenter

    /**
     * Hands the field to BaseActivity, so presenter must already be assigned by injectDependencies
     * before the base class asks for it.
     */
    override fun getBasePresenter(): Presenter = presenter

    /**
     * Formats durations for display.
     */
    @Inject
    lateinit var dateUtils: TimeFormatter

    /**
     * Boolean representing whether the delete menu action is enabled.
     */
    private var menuEnabled: Boolean = true

    /**
     * Binding for the view.
     */
    private lateinit var binding: OptionsBinding

    /**
     * Configuration passed in the intent that started this Activity.
     */
    private val configLazy = lazy {
        // Being lazy, the intent is read on first access only, and the same value is reused
        // afterwards; it is null when the extra is absent, so every reader uses safe calls.
        intent.getParcelableExtra<GalriNiaSubscriptionSettingsConfig>(
            "SMART_SUBSCRIPTION_CONFIG_EXTRA"
        )
    }

    // Builds the presenter and its dependencies from the app component and the activity module
    override fun injectDependencies() {
        // Forces the lazy config here, so the intent extra is read during injection and the
        // presenter receives the value or null.
        val config = configLazy.value
        val appComponent = (application as App).appComponent
        val activityModule = getActivityModule()
        val activity = activityModule.activity
        val loadingOverlay =
            ProvideSurfaceFactory.create(activityModule, ActivityProvider(activity))
        val toolbarController = ToolbarController(activity)
        val useCase = SmartNotificationUseCase(
            appComponent.clockProvider,
            appComponent.lorvaRioRepository(),
            appComponent.authRepository(),
            appComponent.notificationRepository(),
            appComponent.remoteConfig(),
            TimeFormatter(appComponent.context()),
            appComponent.executorServiceWrapper()
        )
        // The serial executor runs submitted tasks one at a time, in submission order, so tasks
        // sent through the dispatcher never overlap each other.
        val executor: Executor = AsyncTask.SERIAL_EXECUTOR
        val taskDispatcher = ActivityTaskDispatcher(activity, executor)
        val promptPresenter = PromptPresenter(activity)
        val analytics = appComponent.analytics()
        val announcer = AccessibilityAnnouncer(activity)
        presenter = GalriNiaSubscriptionSettingsPresenter(
            this,
            loadingOverlay,
            toolbarController,
            useCase,
            taskDispatcher,
            promptPresenter,
            analytics,
            announcer,
            appComponent.resourceProvider(),
            config
        )
        // Replaces whatever the dateUtils field held, so showSubscription formats with a formatter
        // built from the application context.
        dateUtils = TimeFormatter(appComponent.context())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple)
        // With no config the default title is kept, because let is skipped on null.
        configLazy.value?.let { setTitle(it.titleResId) }
        supportActionBar?.let {
            it.setHomeAsUpIndicator(R.drawable.ic_clear)
            it.setHomeActionContentDescription(R.string.acc_button_close)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // A null config gives null == true, which is false, so the delete item only appears when
        // the config exists and asks for it.
        val shouldShowDeleteMenu = configLazy.value?.shouldShowDeleteMenu == true
        if (shouldShowDeleteMenu) {
            menuInflater.inflate(R.menu.menu_subscriptions, menu)
            MenuItemCompat.setContentDescription(
                menu.findItem(R.id.action_delete),
                getString(R.string.acc_delete_smart_notification_subscription_toolbar)
            )
        }

        super.onCreateOptionsMenu(menu)
        // Returns true whether or not the delete menu was inflated.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                // When menuEnabled is false this branch returns nothing, so control falls through
                // to super.onOptionsItemSelected at the end.
                if (menuEnabled) {
                    // The dialog is not cancelable, so only the delete or cancel button dismisses
                    // it; the delete button's action is built on the presenter.
                    presenter.promptsComponent.showResourceDialogWithoutNeutral(
                        R.string.smart_notify_delete_subscription_title,
                        R.string.smart_notify_delete_subscription_message,
                        R.string.button_delete,
                        DeleteConfirmAction(presenter, 0),
                        R.string.button_cancel,
                        cancelable = false
                    )
                    return true
                }
            }

            android.R.id.home -> {
                // While the loading overlay is shown, the close button does nothing, yet the event
                // is still consumed by returning true.
                if (!presenter.loadingStateComponent.isLoadingShown()) {
                    presenter.viewSurface.closeWithResult(null)
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // The !! throws at once if the base layout lacks base_layout, before any inflation is
        // tried.
        val root = findViewById<ViewGroup>(R.id.base_layout)!!
        // Inflated with attachToRoot false and then added explicitly, so the view gets layout
        // params from root without being added twice.
        val view = layoutInflater.inflate(R.layout.options_view, root, false)
        root.addView(view)

        // Every required child view is looked up in turn; the id of the first missing one is reported
        var id = R.id.day_selector_scroll
        // Some ids are only checked for presence and are not passed to OptionsBinding; a missing
        // one still fails the whole bind.
        val optionsBinding = run bind@{
            if (ViewBindings.findChildViewById<HorizontalScrollView>(view, id) == null) return@bind null
            id = R.id.smart_notifications_edit_trip_day_divider
            val dayDivider = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_day_selector
            if (ViewBindings.findChildViewById<DaySelectorView>(view, id) == null) return@bind null
            id = R.id.smart_notifications_edit_trip_days_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@bind null
            id = R.id.smart_notifications_edit_trip_departing_between_error
            val departingBetweenError =
                ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_departing_between_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@bind null
            id = R.id.smart_notifications_edit_trip_details
            val details = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_details_destination
            val detailsDestination =
                ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_details_divider
            val detailsDivider = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_details_origin
            val detailsOrigin = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_details_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@bind null
            id = R.id.smart_notifications_edit_trip_details_transport_mode
            val detailsTransportMode =
                ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_earliest_departing_divider
            val earliestDepartingDivider =
                ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_earliest_departing_icon
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@bind null
            id = R.id.smart_notifications_edit_trip_earliest_departing_time_container
            val earliestDepartingTimeContainer =
                ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_earliest_departing_time
            val earliestDepartingTime =
                ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_earliest_departing_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@bind null
            id = R.id.smart_notifications_edit_trip_latest_departing_divider
            val latestDepartingDivider =
                ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_latest_departing_icon
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@bind null
            id = R.id.smart_notifications_edit_trip_latest_departing_time_container
            val latestDepartingTimeContainer =
                ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_latest_departing_time
            val latestDepartingTime =
                ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_latest_departing_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@bind null
            id = R.id.all_disruptions_radio_btn
            if (ViewBindings.findChildViewById<RadioButton>(view, id) == null) return@bind null
            id = R.id.major_disruptions_radio_btn
            if (ViewBindings.findChildViewById<RadioButton>(view, id) == null) return@bind null
            id = R.id.smart_notifications_edit_trip_notification_type_group
            val notificationTypeGroup =
                ViewBindings.findChildViewById<RadioGroup>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_notification_type_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@bind null
            id = R.id.smart_notifications_edit_trip_notify_me_divider
            val notifyMeDivider = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_notify_me_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@bind null
            id = R.id.smart_notifications_edit_trip_notify_me_value
            val notifyMeValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind null
            id = R.id.smart_notifications_edit_trip_update_btn
            val updateButton = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind null
            // The cast requires the inflated root to be a NestedScrollView; any other root type
            // throws ClassCastException here rather than returning null.
            OptionsBinding(
                view as NestedScrollView,
                dayDivider,
                departingBetweenError,
                details,
                detailsDestination,
                detailsDivider,
                detailsOrigin,
                detailsTransportMode,
                earliestDepartingDivider,
                earliestDepartingTimeContainer,
                earliestDepartingTime,
                latestDepartingDivider,
                latestDepartingTimeContainer,
                latestDepartingTime,
                notificationTypeGroup,
                notifyMeDivider,
                notifyMeValue,
                updateButton
            )
        }
        if (optionsBinding == null) {
            // getResourceName turns the failed id into its full resource name, which makes the
            // exception message point to the missing layout child.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // binding is assigned before super.onPostCreate so it is initialised for anything that
        // call reaches; reading a lateinit property before assignment throws
        // UninitializedPropertyAccessException.
        binding = optionsBinding
        super.onPostCreate(savedInstanceState)

        //First Card
        binding.clDynamic2.setOnSafeClickListener {
            val presenter = presenter
            // The picker opens at the subscription's current earliest tap-on time, and the chosen
            // hour and minute go back through StartTimeSelectedLambda.
            val showTime = presenter.currentSubscription.tapOnTimeMin
            val onTimeSet = StartTimeSelectedLambda(presenter)
            presenter.viewSurface.showTimePicker(R.string.smart_notify_sub_earliest_time_title, showTime, onTimeSet)
        }

        //Second Card
        binding.clDynamic1.setOnSafeClickListener {
            val presenter = presenter
            // Same flow as the first card, but it reads tapOnTimeMax and returns the choice
            // through EndTimeSelectedLambda.
            val showTime = presenter.currentSubscription.tapOnTimeMax
            val onTimeSet = EndTimeSelectedLambda(presenter)
            presenter.viewSurface.showTimePicker(R.string.smart_notify_sub_latest_time_title, showTime, onTimeSet)
        }

        //Notify Me
        binding.statusPeriod.setOnSafeClickListener {
            val presenter = presenter
            // Converts the offset from seconds to whole minutes by truncating division, then drops
            // the sign: -900 gives -15 and then 15, and -90 gives -1 and then 1.
            val currentValue = Math.abs(presenter.currentSubscription.targetDeliveryOffsetSeconds / 60)
            val onNumberSet = OffsetSelectedLambda(presenter)
            presenter.viewSurface.showOffsetPicker(currentValue, onNumberSet)
        }

        //Update Button
        binding.optionsRadioButton.setOnSafeClickListener {
            // Saving is left to the presenter; this handler only forwards the tap.
            presenter.saveSubscription()
        }
    }

    //Region SubscriptionView
    override fun showTimePicker(
        @StringRes titleResId: Int, showTime: LocalTime, onTimeSet: (hour: Int, minute: Int) -> Unit
    ) {
        // Inflated with a null parent, so the layout's root must itself be a TimePicker for the
        // cast to succeed.
        val timePickerView: TimePicker = layoutInflater.inflate(
            R.layout.dialog_time_picker, null
        ) as TimePicker

        // Shows a 12-hour clock, but hour still takes the 24-hour value, so hourOfDay 14 selects 2
        // PM.
        timePickerView.setIs24HourView(false)
        timePickerView.hour = showTime.hourOfDay
        timePickerView.minute = showTime.minuteOfHour

        // Not cancelable, so the dialog only closes through cancel or OK; OK reads the picker and
        // calls onTimeSet.
        AlertDialog.Builder(this).setTitle(titleResId).setView(timePickerView)
            .setNegativeButton(R.string.button_cancel, CancelClickListener())
            .setPositiveButton(
                R.string.quantum_alert_dialog_ok, TimePickerClickListener(onTimeSet, timePickerView)
            ).setCancelable(false).create().show()
    }

    override fun showOffsetPicker(currentValue: Int, onNumberSet: OffsetSelectedLambda) {
        val container: FrameLayout =
            layoutInflater.inflate(R.layout.dialog_number_picker, null) as FrameLayout
        // The !! fails fast if the layout has no number picker with this id.
        val view = container.findViewById<NumberPicker>(R.id.dialog_number_picker)!!

        // Allows 1 to 30; the value from the presenter is minutes, as computed in the Notify Me
        // click handler.
        view.minValue = 1
        view.maxValue = 30
        view.value = currentValue
        // After removing every child and re-adding the picker, the picker is the container's only
        // child before it goes to the dialog and the OK listener.
        container.removeAllViews()
        container.addView(view)
        val dialog =
            AlertDialog.Builder(this).setTitle(R.string.smart_notify_alert_time_window_title)
                .setView(container).setNegativeButton(R.string.button_cancel, NumberCancelListener(0))
                .setPositiveButton(
                    R.string.quantum_alert_dialog_ok, NumberPickerClickListener(onNumberSet, container)
                ).setCancelable(false).create()
        dialog.show()
    }

    override fun resetView() {
        // invalidateOptionsMenu makes the menu rebuild, and with menuEnabled false the delete item
        // no longer opens its prompt.
        menuEnabled = false
        invalidateOptionsMenu()
    }

    override fun clearValidationErrors() {
        binding.optionsLabel.hide()
    }

    override fun showValidationError(@StringRes messageResId: Int) {
        binding.optionsLabel.apply {
            setText(messageResId)
            show()
        }
    }

    /**
     * Fills the trip card from the subscription's origin, destination and transport mode, and also
     * sets one content description that joins all three for accessibility.
     */
    override fun showSubscription(subscription: SmartNotification) {
        // Top Card
        binding.paymentModalImage.setOptionalImage(subscription.transportMode.smallIconResId)
        binding.paymentModalSubtitle.setText(subscription.origin.name)
        binding.txtLabel.setText(subscription.destination.name)
        binding.scrollViewContainer.contentDescription = resources.getString(
            R.string.trip_planner_itinerary_leg_description,
            subscription.origin.name,
            subscription.destination.name,
            resources.getString(subscription.transportMode.accessibilityResId)
        )

        // Start Time
        binding.paySmallPrintLabel.setText(
            subscription.tapOnTimeMin.toString("h:mma").lowercase(Locale.getDefault())
        )

        // End Time
        binding.paymentModalText3.setText(
            subscription.tapOnTimeMax.toString("h:mma").lowercase(Locale.getDefault())
        )

        // Notify Me
        val offset = Math.abs(subscription.targetDeliveryOffsetSeconds)
        binding.statusPeriod.text =
            resources.getString(R.string.smart_notify_sub_fragment_offset_desc,
                dateUtils.formatDurationWords(offset.toLong()))

        // Radio Buttons
        with(binding.radioGroup) {
            // receiveGoodServiceNotification true selects all disruptions, false selects major
            // disruptions only.
            if (subscription.receiveGoodServiceNotification) {
                check(R.id.all_disruptions_radio_btn)
            } else {
                check(R.id.major_disruptions_radio_btn)
            }
        }

        //Radio Group Button Click
        binding.radioGroup.setOnCheckedChangeListener(SubscriptionRadioListener(this))
    }

    override fun setPrimaryButtonText(@StringRes textResId: Int) {
        binding.optionsRadioButton.setText(textResId)
    }

    override fun closeWithResult(result: SmartNotification?) {
        // The extra is put even when result is null, so callers always get an intent with the key
        // present.
        val intent = Intent().putExtra("RESULT_SUBSCRIPTION_EXTRA", result)
        // The result code is fixed here and not tied to whether result is null.
        setResult(133, intent)
        finish()
    }

    override fun showContentError() {
        // Turns the delete action back on after resetView turned it off.
        menuEnabled = true
    }

    override fun onBackPressed() {
        // Does not call super, so back only closes through closeWithResult(null), and while
        // loading is shown it does nothing at all.
        if (!presenter.loadingStateComponent.isLoadingShown()) {
            presenter.viewSurface.closeWithResult(null)
        }
    }
}
