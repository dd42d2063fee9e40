/*
 * Presenter for the screen where the user picks which suggested trips should get notifications.
 * onStart reads the shared NotificationState to choose the title text, logs a flow-specific
 * analytics event through invokeForState and shows each suggestion as an adapter item.
 * updateTripSelection shows the loading feedback, then sends the selected trips and the ids of the
 * unselected trips to NotificationsUseCase.syncSubscriptions. It runs that work through the task
 * dispatcher. Failure goes to SubmissionErrorHandler and completion to OpenConfirmationRunnable.
 * Each subscription is kept in one CompositeDisposable, which onDestroy disposes.
 */
package au.com.calvelix.travel.application.presentation.notification.selecttrip

import androidx.annotation.StringRes
import app.contracts.AccessibilityHelper as AccessibilityComponent
import app.contracts.AnalyticsComponent
import app.analytics3.LoadingOverlay as LoadingStateComponent
import app.analytics3.PromptPresenter as PromptsComponent
import app.contracts.ToolbarController as ToolbarComponent
import app.core.view.RegistrationView
import app.navigation.ActivityTaskDispatcher
import app.navigation.AndroidResourceProvider
import app.notification2.NotificationAdapterData
import app.notification2.createSuggestionItem
import app.ui.ResourceProvider
import app.navigation.ActivityTaskDispatcher as TaskDispatcher
import au.com.calvelix.travel.application.domain.notification.NotificationSubscriptionDetails
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.presentation.notification.NotificationNavigator
import au.com.calvelix.travel.application.presentation.notification.NotificationOriginMapper
import au.com.calvelix.travel.application.presentation.notification.NotificationState
import app.galrinia.flow.GalriNiaState
import mvp.BasePresenter
import javax.inject.Inject
import selecttrip.OpenConfirmationRunnable
import selecttrip.SubmissionErrorHandler
import app.analytics3.AccessibilityAnnouncer
import app.analytics3.LoadingOverlay
import app.analytics3.PromptPresenter
import app.contracts.ToolbarController
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver

class SelectTripPresenter @Inject internal constructor(
    val view: SelectTripView,
    val router: NotificationNavigator,
    private val notificationUseCaseFactory: NotificationsUseCase,
    promptsComponent: PromptPresenter,
    val analyticsComponent: AnalyticsComponent,
    dispatcherSurface: ActivityTaskDispatcher,
    resourcesSurface: AndroidResourceProvider,
    val state: NotificationState,
    loadingStateComponent: LoadingOverlay,
    toolbarComponent: ToolbarController,
    accessibilityComponent: AccessibilityAnnouncer,
    val notificationsPermissionComponent: RegistrationView
) : BasePresenter() {

    /**
     * Constructor parameters are stored under import aliases. Where an alias names a different
     * type, such as ResourceProvider for resources or the AccessibilityHelper contract for
     * accessibilityComponent, the field exposes only that type's API.
     */
    val promptsComponent: PromptsComponent = promptsComponent
    private val dispatcherSurface: TaskDispatcher = dispatcherSurface
    val resources: ResourceProvider = resourcesSurface
    val loadingStateComponent: LoadingStateComponent = loadingStateComponent
    val toolbarComponent: ToolbarComponent = toolbarComponent
    private val accessibilityComponent: AccessibilityComponent = accessibilityComponent
    /**
     * Gets one observer per updateTripSelection call, so onDestroy can cancel every sync that is
     * still running.
     */
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    var lastSeenIndex = -1

    override fun onStart() {

        // The branches differ only in the title; both flows show the same setup message.
        when (state.flowType) {
            NotificationState.FlowType.SETUP -> view.showTitleAndMessage(
                R.string.registered_setup_select_trip_title,
                R.string.registered_setup_select_trip_message
            )
            NotificationState.FlowType.REFRESH -> view.showTitleAndMessage(
                R.string.registered_refresh_select_trip_title,
                R.string.registered_setup_select_trip_message
            )
        }

        // SETUP logs the plain "displayed" event and REFRESH logs the "add new" variant. Both get
        // the same mapped origin.
        invokeForState(
            analyticsComponent::logSetupTripSelectionDisplayed,
            analyticsComponent::logSetupTripSelectionDisplayedAddNew
        )


        // Suggestions keep their order in the list, and an empty suggestion list shows no rows.
        view.showTrips(state.suggestions.map { details ->
            details.createSuggestionItem(resources = resources)
        })
    }


    override fun onDestroy() {
        // After dispose, the error and completion callbacks of any pending sync no longer fire.
        disposables.dispose()
    }


    fun updateTripSelection(
        selectedTrips: ArrayList<NotificationSubscriptionDetails>,
        unselectedTrips: ArrayList<NotificationSubscriptionDetails>
    ) {
        loadingStateComponent.showOverlay()

        // The same loading string is spoken by accessibility services and shown as the toolbar
        // title while the sync runs.
        val announce = resources.getString(R.string.loading)
        accessibilityComponent.announce(announce)
        toolbarComponent.setTitle(R.string.loading)

        val notificationsToDelete = emptyList<NotificationSubscriptionDetails>()

        // Unselected trips with a null id are dropped. For example, ids 4, null and 7 give [4, 7].
        val notificationsToDeleteIds = (
                unselectedTrips
            )
            .mapNotNull { details ->
                details.id
            }
            .toList()

        val updateSubscriptions =
            notificationUseCaseFactory.syncSubscriptions(selectedTrips,
                notificationsToDelete, notificationsToDeleteIds
            )
        val subscribeFlow = dispatcherSurface.createView(updateSubscriptions)
        // The error handler gets the presenter and both original lists, so it can act on the same
        // selection that failed.
        val observer = CallbackCompletableObserver(
            SubmissionErrorHandler(this, selectedTrips, unselectedTrips),
            OpenConfirmationRunnable(this)
        )
        subscribeFlow.subscribe(observer)
        // Adding the observer after subscribing lets onDestroy dispose it even while the sync is
        // still in progress.
        disposables.add(observer)
    }


    interface SelectTripView {
        fun showTrips(items: List<NotificationAdapterData>)

        fun showTitleAndMessage(@StringRes titleId: Int, @StringRes messageId: Int)

        fun updateTrip(index: Int, details: NotificationSubscriptionDetails)
    }

    /**
     * Maps state.origin once and passes it to block1 for SETUP or block2 for REFRESH. Exactly one
     * block runs on each call.
     */
    fun invokeForState(
        block1: (GalriNiaState.Origin2) -> Unit,
        block2: (GalriNiaState.Origin2) -> Unit
    ) {
        when (state.flowType) {
            NotificationState.FlowType.SETUP -> block1(NotificationOriginMapper.mapOrigin(state.origin))
            NotificationState.FlowType.REFRESH -> block2(NotificationOriginMapper.mapOrigin(state.origin))
        }
    }
}
