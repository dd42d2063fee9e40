/*
 * Drives a trip-selection screen for smart notifications. initView reads the shared GalriNiaState
 * to pick the heading, the analytics event and the suggested trips shown through SelectTripView.
 * loadTrips shows a loading overlay and submits the selected and unselected trips through the use
 * case and ActivityTaskDispatcher. Completion goes to GalriNiaSuccessAction and failure to
 * SubmitErrorHandler. onEditClicked records the tapped row before opening the settings activity,
 * and pending submissions are kept in a CompositeDisposable that onDestroy disposes.
 */
package au.com.calvelix.travel.application.presentation.galrinia.selecttrip

import app.galrinia.selecttrip.GalriNiaSuccessAction
import app.galrinia.selecttrip.SubmitErrorHandler
import androidx.annotation.StringRes
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.domain.galrinia.SmartNotificationUseCase
import au.com.calvelix.travel.application.domain.galrinia.model.SmartNotification
import mvp.BasePresenter
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.contracts.AnalyticsComponent
import app.analytics3.LoadingOverlay as LoadingStateComponent
import app.analytics3.PromptPresenter as PromptsComponent
import app.contracts.ToolbarController as ToolbarComponent
import disposables.CompositeDisposable
import javax.inject.Inject
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.core.view.RegistrationView
import app.ui.ResourceProvider
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver as EditAction
import app.galrinia.flow.GalriNiaNavigator
import app.galrinia.flow.GalriNiaState
import app.suggestion.ui.AdapterData
import app.suggestion.ui.toSuggestedTripAdapterData
import android.content.Intent
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsActivity
import au.com.calvelix.travel.application.presentation.galrinia.subscriptionsettings.GalriNiaSubscriptionSettingsConfig
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.contracts.ToolbarController

class SelectTripPresenter @Inject constructor(
    val viewSurface: SelectTripView,
    val router: GalriNiaNavigator,
    private val galriNiaUseCaseFactory: SmartNotificationUseCase,
    promptsComponent: PromptPresenter,
    val analyticsComponent: AnalyticsComponent,
    dispatcherSurface: ActivityTaskDispatcher,
    resourcesSurface: AndroidResourceProvider,
    val state: GalriNiaState,
    loadingStateComponent: LoadingOverlay,
    toolbarComponent: ToolbarController,
    accessibilityComponent: AccessibilityAnnouncer,
    val notificationsPermissionComponent: RegistrationView
) : BasePresenter() {

    // The injected implementations are kept by their interface types.
    val promptsComponent: PromptsComponent = promptsComponent
    private val dispatcherSurface: ActivityTaskDispatcher = dispatcherSurface
    val resourcesSurface: ResourceProvider = resourcesSurface
    val loadingStateComponent: LoadingStateComponent = loadingStateComponent
    val toolbarComponent: ToolbarComponent = toolbarComponent
    private val accessibilityComponent: AccessibilityComponent = accessibilityComponent

    /**
     * Callbacks the presenter uses to render the screen; string arguments are passed as resource
     * ids, not resolved text.
     */
    interface SelectTripView {
        fun close()
        fun showTitleAndMessage(@StringRes title: Int, @StringRes message: Int)
        fun showNotifications(trips: List<AdapterData.SuggestedTripAdapterData>)
        fun showNotificationAt(trip: SmartNotification, position: Int)
    }

    /**
     * Sets the heading from the flow type, logs the matching display event through
     * dispatchByStage, then converts every suggestion in state to adapter data using
     * resourcesSurface and shows the resulting list.
     */
    override fun initView() {
        when (state.flowType) {
            GalriNiaState.FlowType.SETUP -> {
                viewSurface.showTitleAndMessage(
                    title = R.string.smart_notifications_choose_trip_title,
                    message = R.string.smart_notifications_choose_trip_explanation
                )
            }
            GalriNiaState.FlowType.REFRESH -> {
                viewSurface.showTitleAndMessage(
                    title = R.string.smart_notifications_select_trip_title,
                    message = R.string.smart_notification_select_trip_explanation
                )
            }
        }

        dispatchByStage(
            origin = { analyticsComponent.logSetupTripSelectionDisplayed(it) },
            refresh = { analyticsComponent.logSetupTripSelectionDisplayedAddNew(it) }
        )

        viewSurface.showNotifications(
            trips = state.suggestions.map { it.toSuggestedTripAdapterData(resourcesSurface) }
        )
    }

    /**
     * Holds each submit observer so that onDestroy can dispose any submission still pending.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.dispose()
    }
    /**
     * Stays -1 until onEditClicked stores the position of a tapped row.
     */
    var lastIndex = -1
    /**
     * Both lists go to the use case and also to SubmitErrorHandler, so the failure callback sees
     * the same selection that was submitted.
     */
    fun loadTrips(
        selectedTrips: ArrayList<SmartNotification>,
        unselectedTrips: ArrayList<SmartNotification>
    ) {
        loadingStateComponent.showOverlay()
        // One string id serves two consumers: the announcer needs resolved text, while the toolbar
        // takes the id directly.
        val title = R.string.smart_notification_select_trips_loading_message
        val message = resourcesSurface.getString(title)
        accessibilityComponent.announce(message)
        toolbarComponent.setTitle(title)
        val contract = galriNiaUseCaseFactory.applyChanges(
                selectedTrips,
                unselectedTrips
            )
        // The dispatcher wraps the use-case result into the source that is subscribed below.
        val completable = dispatcherSurface.createView(contract)
        val onSuccess = GalriNiaSuccessAction(this)
        // RxJava's CallbackCompletableObserver takes the error consumer first and the completion
        // action second. SubmitErrorHandler therefore runs on failure, and GalriNiaSuccessAction
        // runs on success.
        val observer = EditAction(
            SubmitErrorHandler(this, selectedTrips, unselectedTrips),
            onSuccess
        )
        // Subscribing starts the submission. Adding the observer afterwards lets onDestroy dispose
        // it, and after that neither callback runs.
        completable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Opens the settings of the suggested trip at [position] for a local edit; the edited trip comes
     * back to the activity under request 891 and replaces the row at [lastIndex].
     */
    fun onEditClicked(trip: SmartNotification, position: Int) {
        // Stored before the activity starts so the position is still known when the result
        // returns.
        lastIndex = position
        val activity = router.activity
        activity.startActivityForResult(
            Intent(activity, GalriNiaSubscriptionSettingsActivity::class.java).putExtra(
                "SMART_SUBSCRIPTION_CONFIG_EXTRA",
                GalriNiaSubscriptionSettingsConfig(trip, shouldShowDeleteMenu = false, isLocalUpdateOnly = true)
            ),
            891
        )
    }

    /**
     * Runs exactly one callback, chosen by flowType, and passes it state.origin. In a SETUP flow,
     * initView therefore calls logSetupTripSelectionDisplayed with the origin, and in a REFRESH
     * flow it calls logSetupTripSelectionDisplayedAddNew.
     */
    fun dispatchByStage(
        origin: (GalriNiaState.Origin2) -> Unit,
        refresh: (GalriNiaState.Origin2) -> Unit
    ) {
        when (state.flowType) {
            GalriNiaState.FlowType.SETUP -> origin(state.origin)
            GalriNiaState.FlowType.REFRESH -> refresh(state.origin)
        }
    }
}
