/*
 * Lets the user choose which suggested trips to subscribe to for notifications. injectDependencies
 * builds the SelectTripPresenter by hand and passes it this activity as its view, and the
 * presenter later calls back through showTitleAndMessage, showTrips and updateTrip. initViews
 * inflates the screen into the base layout's processing_container, binds its views, and wires the
 * list adapter, the info link and the continue button. Editing a suggestion stores its row
 * position in presenter.lastSeenIndex and opens the settings screen. The edited details then come
 * back through onActivityResult, which replaces that row in the list.
 */
package au.com.calvelix.travel.application.presentation.notification.selecttrip

import app.contracts.showResourceDialogWithoutNeutral

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import au.com.calvelix.travel.application.App
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.domain.notification.model.NotificationSubscriptionLeg
import au.com.calvelix.travel.application.presentation.notification.NotificationNavigator
import au.com.calvelix.travel.application.presentation.notification.NotificationOriginMapper
import au.com.calvelix.travel.application.presentation.notification.NotificationSubscriptionSettingsConfig
import au.com.calvelix.travel.application.presentation.notification.missing.NotificationsMissingActivity
import app.binding.ActionListBinding
import di.AppComponent
import app.core.view.NotificationsPermissionHelper
import app.functional.setOnSafeClickListener
import javax.inject.Inject
import app.di8.ActivityModule
import app.di8.ProvideSurfaceFactory
import mvp.Presenter
import app.navigation.ActivityProvider
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.navigation.AppNavigator
import app.notification2.NotificationAdapterData
import app.notification2.createSuggestionItem
import app.notification2.createTripItem
import app.notification2.NotificationsSubscriptionAdapter
import app.ui.ResourceProvider
import app.session.ActionBarHost
import toolbar.BaseActivity
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.PromptPresenter
import app.analytics3.ToolbarController

/**
 * Allows users to select one or more suggested trips.
 */
class NotificationsSelectTripsActivity : BaseActivity(), ActionBarHost, SelectTripPresenter.SelectTripView {

    /**
     * Assigned directly in injectDependencies rather than by an injector; getBasePresenter and
     * every click handler read it.
     */
    @Inject
    lateinit var presenter: SelectTripPresenter

    /**
     * Used only by updateTrip to build replacement list items; injectDependencies sets it to an
     * AndroidResourceProvider over the application.
     */
    @Inject
    lateinit var resourcesSurface: ResourceProvider

    /**
     * Assigned in initViews; showTitleAndMessage, showTrips and updateTrip all read it, so calling
     * them before initViews throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActionListBinding

    /**
     * Builds the whole presenter graph from the application's notification component and the
     * activity module, with no generated injector involved.
     */
    override fun injectDependencies() {
        val notificationComponent = (this.application as App).getNotificationComponent()
        val activityModule: ActivityModule = getActivityModule()
        val activity = activityModule.activity
        // The navigator and every other activity-scoped helper below wrap the same activity taken
        // from the activity module.
        val notificationNavigator = NotificationNavigator(activity, AppNavigator(activity))
        val appComponent: AppComponent = notificationComponent.appComponent
        val appModule = appComponent.appModule
        val app = appModule.app
        // The presenter shares notificationComponent.state, which the click handlers later read
        // for the origin and the full suggestion list, and it gets a task dispatcher on
        // AsyncTask.SERIAL_EXECUTOR, so dispatched tasks run one at a time in submission order.
        this.presenter = SelectTripPresenter(
            this,
            notificationNavigator,
            NotificationsUseCase(
                appComponent.lorvaRioRepository(),
                appComponent.authRepository(),
                appComponent.remoteConfig(),
                appComponent.notificationRepository(),
                appComponent.syncManager(),
                appComponent.listSearch(),
                appComponent.notificationInboxSource(),
                appComponent.timeFormatter(),
                appComponent.executorServiceWrapper()
            ),
            PromptPresenter(activity),
            appComponent.analyticsComponent(),
            ActivityTaskDispatcher(activity, AsyncTask.SERIAL_EXECUTOR),
            AndroidResourceProvider(app),
            notificationComponent.state,
            ProvideSurfaceFactory.create(activityModule, ActivityProvider(activity)),
            ToolbarController(activity),
            AccessibilityAnnouncer(activity),
            NotificationsPermissionHelper(activity)
        )

        // A separate AndroidResourceProvider instance from the one handed to the presenter, kept
        // only for building rows in updateTrip.
        this.resourcesSurface = AndroidResourceProvider(app)
    }

    /**
     * Create the view via view binding, in this case [ActionListBinding].
     */
    override fun initViews() {

        // Inflates with attachToRoot false and then adds the view by hand, so the value is the
        // inflated root rather than the container; bindActionList casts that root to
        // ConstraintLayout. The !! throws if the content view has no processing_container.
        val activityMainView =
            this.findViewById<ViewGroup>(R.id.processing_container)!!.let { activityMain ->
                layoutInflater.inflate(R.layout.activity_notifications_select_trips, activityMain, false)
                    .also { activityMain.addView(it) }
            }

        /**
         * First, get a handle for the inflated layout, which is [ActionListBinding] in this case.
         *
         * Then initialize the views of the layout as required.
         */
        this.binding = bindActionList(activityMainView)
        super.initViews()
        // Only the edit callback does work; add-return, delete and toggle get the no-op objects.
        // On edit, the position goes into lastSeenIndex so onActivityResult knows which row to
        // replace. A one-leg SUGGESTION_EDIT config is built from the details, with iconId left
        // null, and the settings screen is opened for the state's origin.
        this.binding.apply {

            /**
             * Initialize [androidx.recyclerview.widget.RecyclerView] adapter and the list of watched [NotificationSubscriptionDetails]
             */
            val adapter = NotificationsSubscriptionAdapter(
                onSubscriptionAddReturnNotificationClick = NoOpDetailsHandler,
                onSubscriptionDeleteClick = NoOpDetailsListener,
                onSubscriptionEditClick = { details, position ->
                    val presenter = this@NotificationsSelectTripsActivity.presenter
                    presenter.lastSeenIndex = position
                    val config = NotificationSubscriptionSettingsConfig(
                        mode = NotificationSubscriptionSettingsConfig.Mode.SUGGESTION_EDIT,
                        legs = listOf(
                            NotificationSubscriptionLeg(
                                productId = details.efaProductId,
                                iconId = null,
                                transportMode = details.transportMode,
                                origin = details.origin,
                                destination = details.destination
                            )
                        ),
                        tapOnTimeMin = details.startTime,
                        tapOnTimeMax = details.endTime,
                        daysOfWeek = details.daysOfWeek,
                        messageTypes = details.messageTypes,
                        id = details.id,
                        efaProductId = details.efaProductId
                    )
                    presenter.router.openSubscriptionSettings(presenter.state.origin, config)
                },
                onSubscriptionToggle = NoOpToggleHandler
            )
            // Plain linear list; the adapter set next is the one that showTrips and updateTrip
            // reach by casting itemList.adapter.
            itemList.layoutManager = LinearLayoutManager(itemList.context)
            // If itemList.adapter were ever another type, showTrips and updateTrip would quietly
            // do nothing because of their safe casts.
            itemList.adapter = adapter

            /**
             * For this Activity:
             *
             * Initialize a [TextView] which will receive a click action via a [View.setOnClickListener].
             *
             * In this case, navigate to the [NotificationsMissingActivity]
             */
            subtitleText.setOnSafeClickListener {
                val presenter = this@NotificationsSelectTripsActivity.presenter
                // The analytics event is logged with the state origin, mapped through
                // NotificationOriginMapper, before the info screen is launched.
                presenter.analyticsComponent.logSetupTripSelectionInfoMissing(NotificationOriginMapper.mapOrigin(presenter.state.origin))
                val previousActivity = presenter.router.activity
                // The start is made from the router's activity instead of calling startActivity on
                // this instance.
                previousActivity.startActivity(Intent(previousActivity, NotificationsMissingActivity::class.java))
            }

            /**
             * On the click action of the button, hand the selected and unselected trips to the [SelectTripPresenter]
             *
             * In the event that there are no suggested trips selected, the user is prompted
             * to subscribe to all suggested trips
             */
            actionButton.setOnSafeClickListener {
                // Every item is cast to NotificationSuggestionAdapterData, so the list must hold
                // only suggestions when the button is tapped; a NotificationTripAdapterData would throw
                // ClassCastException.
                val tripList = itemList.adapter as NotificationsSubscriptionAdapter
                // Two passes over the same currentList split it by isSelected, keeping list order:
                // three suggestions with only the second selected give selected [second] and
                // unselected [first, third].
                val presenter = this@NotificationsSelectTripsActivity.presenter
                val selectedTrips = tripList.currentList.asSequence()
                    .map { notification -> notification as NotificationAdapterData.NotificationSuggestionAdapterData }
                    .filter { notification -> notification.isSelected }
                    .map { notification -> notification.subscriptionDetails }
                    .toList()
                val unselectedTrips = tripList.currentList.asSequence()
                    .map { notification -> notification as NotificationAdapterData.NotificationSuggestionAdapterData }
                    .filterNot { notification -> notification.isSelected }
                    .map { notification -> notification.subscriptionDetails }
                    .toList()

                // With at least one trip selected, the notification permission for the named
                // channel is checked first. If it fails, only the error is shown and nothing
                // reaches the presenter.
                if (selectedTrips.isNotEmpty()) {
                    val channel = presenter.resources.getString(R.string.balance_transfer_scheduler_channel_name)
                    val notificationPermissions = presenter.notificationsPermissionComponent
                    if (!notificationPermissions.validate(channel)) {
                        notificationPermissions.showError(R.string.subscription_settings_bolded_token, R.string.subscription_settings_message)
                    } else {
                        // Both lists are copied into new ArrayLists before being passed on.
                        presenter.updateTripSelection(ArrayList(selectedTrips), ArrayList(unselectedTrips))
                    }
                } else {
                    // With nothing selected, a dialog offers to subscribe to everything. Its
                    // positive action passes every entry of presenter.state.suggestions as
                    // selected and an empty unselected list; the negative button has no action
                    // attached.
                    presenter.promptsComponent.showResourceDialogWithoutNeutral(
                        titleResId = R.string.notifications_select_trips_title,
                        messageResId = R.string.notifications_select_trips_message,
                        positiveResId = R.string.notifications_select_trips_positive_button,
                        negativeResId = R.string.notifications_select_trips_negative_button,
                        positiveAction = { presenter.updateTripSelection(ArrayList(presenter.state.suggestions), ArrayList()) }
                    )
                }
            }

        }
    }

    /**
     * Binds the inflated layout, failing when a required view is missing.
     */
    private fun bindActionList(view: View): ActionListBinding {
        // missingId always holds the id currently being looked up. The views are checked in a
        // fixed order and the checks stop at the first one missing, so the exception names exactly
        // that view.
        var missingId = R.id.notifications_select_trip_cta
        val notificationsSelectTripCta = ViewBindings.findChildViewById<Button>(view, missingId)
        if (notificationsSelectTripCta != null) {
            missingId = R.id.notifications_select_trips_title
            val title = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (title != null) {
                missingId = R.id.notifications_select_trips_notification_list
                val notificationsSelectTripInfoMissingCta = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (notificationsSelectTripInfoMissingCta != null) {
                    missingId = R.id.notifications_select_trips_notification_list_2
                    val notificationList = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                    if (notificationList != null) {
                        // This text view and the constraint layout below are checked only for
                        // presence and are not passed to the binding.
                        missingId = R.id.notifications_select_trips_text_view_1
                        if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                            missingId = R.id.notifications_select_trips_constraint_layout_1
                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) != null) {
                                // The root must itself be a ConstraintLayout, or this cast throws
                                // ClassCastException even when every child was found.
                                return ActionListBinding(
                                    view as ConstraintLayout,
                                    notificationsSelectTripCta,
                                    title,
                                    notificationsSelectTripInfoMissingCta,
                                    notificationList
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup above returns null; getResourceName turns the numeric id
        // into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Runs the base setup first, then replaces the up icon and its accessibility description. If
     * there is no support action bar, both are skipped.
     */
    override fun setupActionBar() {
        super.setupActionBar()
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.notifications_select_trips_home_as_up_indicator)
            setHomeActionContentDescription(R.string.notifications_select_trips_home_action_content_description)
        }
    }

    /**
     * Sets the shared toolbar layout; initViews later looks up processing_container inside this
     * content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_base_toolbar)
    }

    /**
     * Hands BaseActivity the presenter built in injectDependencies; calling this before that runs
     * throws, since the field is lateinit.
     */
    override fun getBasePresenter(): Presenter {
        return presenter
    }

    /**
     * Singleton callbacks that ignore adapter actions this screen does not offer, so each adapter
     * gets the same shared instances.
     */
    object NoOpDetailsHandler : (NotificationSubscriptionDetails) -> Unit {
        override fun invoke(p1: NotificationSubscriptionDetails) {
            // no op
        }
    }

    object NoOpDetailsListener : (NotificationSubscriptionDetails) -> Unit {
        override fun invoke(p1: NotificationSubscriptionDetails) {
            // no op
        }
    }

    object NoOpToggleHandler : (NotificationSubscriptionDetails, Boolean) -> Unit {
        override fun invoke(p1: NotificationSubscriptionDetails, p2: Boolean) {
            // no op
        }
    }

    /**
     * Display the given title and give the continue button its fixed label.
     */
    override fun showTitleAndMessage(@StringRes titleRes: Int, @StringRes messageRes: Int) {
        // messageRes is ignored; only the title changes, and the button always gets the same fixed
        // label whatever is passed.
        this.binding.titleText.setText(titleRes)
        this.binding.actionButton.setText(R.string.notifications_select_trips_notifications_select_trip_cta)
    }

    /**
     * Show all detected saved trips for the user to watch.
     */
    override fun showTrips(tripList: List<NotificationAdapterData>) {
        (this.binding.itemList.adapter as? NotificationsSubscriptionAdapter)?.submitList(tripList.toMutableList())
    }

    /**
     * position must be within currentList, or currentList[position] throws
     * IndexOutOfBoundsException. A missing or differently typed adapter returns without any
     * change.
     */
    override fun updateTrip(position: Int, modifiedSubscription: NotificationSubscriptionDetails) {
        val adapter = this.binding.itemList.adapter as? NotificationsSubscriptionAdapter ?: return
        // A copy is edited and submitted, so the adapter receives a new list instead of its
        // currentList being changed in place.
        val existingItems = adapter.currentList.toMutableList()
        val existing = adapter.currentList[position]

        // The existing item is mapped first to its view type and then to a new item of that same
        // kind, so the row keeps its kind after an edit.
        val itemAtIndex = when (existing) {
            is NotificationAdapterData.NotificationSuggestionAdapterData -> NotificationsSubscriptionAdapter.NotificationViewType.SUGGESTED_TRIP
            is NotificationAdapterData.NotificationTripAdapterData -> NotificationsSubscriptionAdapter.NotificationViewType.SUBSCRIPTION
        }.let { notificationsViewType ->
            when(notificationsViewType) {
                NotificationsSubscriptionAdapter.NotificationViewType.SUGGESTED_TRIP -> {
                    // The selection flag is carried over, so editing a suggestion does not change
                    // whether it is selected.
                    val isSelected = (existing as NotificationAdapterData.NotificationSuggestionAdapterData).isSelected
                    modifiedSubscription.createSuggestionItem(resourcesSurface, isSelected)
                }
                NotificationsSubscriptionAdapter.NotificationViewType.SUBSCRIPTION -> {
                    // A subscription row is always rebuilt with false, whatever its previous
                    // state.
                    modifiedSubscription.createTripItem(resourcesSurface, false)
                }
            }
        }
        // Only the edited slot changes; every other item keeps its place and instance.
        existingItems[position] = itemAtIndex
        adapter.submitList(existingItems)

    }

    /**
     * Update the edited trip once the subscription settings screen returns it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only when the result carries a NOTIFICATION_DETAILS_EXTRA parcelable; requestCode
        // and resultCode are not checked.
        data?.getParcelableExtra<NotificationSubscriptionDetails>("NOTIFICATION_DETAILS_EXTRA")?.let {
            this.presenter.also { presenter ->
                if (presenter.lastSeenIndex != -1) {
                    presenter.analyticsComponent.logSetupTripSelectionSmartUpdated(NotificationOriginMapper.mapOrigin(presenter.state.origin))
                    // The update goes through the presenter's view and uses the stored position;
                    // lastSeenIndex is not cleared here afterwards.
                    presenter.view.updateTrip(presenter.lastSeenIndex, it)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home/up button behaves like a back press and reports the event as
            // handled.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
