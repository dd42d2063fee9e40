/*
 * Loads one inbox notification by id as soon as the view model is created and publishes the
 * outcome as Loading, Success or Error on a state flow. After a successful load it logs a view
 * event, and the origin string picks which logging call is used. Any failure switches the state to
 * Error and shows an error banner on the main dispatcher.
 */
package au.com.calvelix.travel.application.presentation.notification.details

import app.contracts.AnalyticsComponent
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import app.banner2.BannerPresenter
import app.coroutines.CoroutineDispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class NotificationDetailsViewModel(
    private val notificationUseCaseFactory: NotificationsUseCase,
    val analyticsComponent: AnalyticsComponent,
    val bannerComponent: BannerPresenter,
    private val notificationId: Int,
    private val origin: String,
    private val dispatcherProvider: CoroutineDispatcherProvider,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Starts as Loading, so collectors see a value before the IO coroutine finishes.
     */
    private val _uiState = MutableStateFlow<NotificationDetailsState>(NotificationDetailsState.Loading)
    val uiStateFlow: StateFlow<NotificationDetailsState> = _uiState
    val events: MutableLiveData<NotificationDetailsEffect> = MutableLiveData()

    /**
     * Runs during construction, so the fetch begins before any UI observes the state.
     */
    init {
        loadNotification()
    }

    @VisibleForTesting
    fun loadNotification() {
        // StateFlow.value may be assigned from any thread, so state updates are made directly from
        // this IO coroutine.
        viewModelScope.launch(dispatcherProvider.io()) {
            try {
                // Resets to Loading so that a repeat call after Error shows progress again.
                _uiState.value = NotificationDetailsState.Loading
                // A null result makes the non-null assertion throw a NullPointerException, and the
                // catch below turns it into the Error state.
                val notification = notificationUseCaseFactory.notificationsRepository.getInboxItem(notificationId)!!
                _uiState.value = NotificationDetailsState.Success(notification)

                // Any other origin value logs nothing, but the notification is still shown as
                // Success.
                when {
                    origin == "FROM_NOTIFICATION_DRAWER" -> {
                        // The when has no else branch, so it compiles only because these two
                        // subtypes cover every NotificationInboxItem.
                        val eventType = when (notification) {
                            is NotificationInboxItem.BroadcastNotification -> notification.type
                            is NotificationInboxItem.SubscriptionNotification -> notification.type
                        }
                        analyticsComponent.logViewNotificationsFromDrawer(eventType)
                    }

                    origin == "FROM_PUSH_NOTIFICATION" -> {
                        val eventType = when (notification) {
                            is NotificationInboxItem.BroadcastNotification -> notification.type
                            is NotificationInboxItem.SubscriptionNotification -> notification.type
                        }
                        analyticsComponent.logViewNotificationsFromPush(eventType)
                    }
                }
            } catch (exception: Throwable) {
                // The error banner is shown in its own coroutine; the state switches to Error right away.
                viewModelScope.launch(dispatcherProvider.main()) { bannerComponent.showDefaultErrorBanner(null) }
                // This line runs inside the catch, so an exception thrown by either analytics call
                // also replaces an already published Success with Error.
                _uiState.value = NotificationDetailsState.Error
            }
        }
    }
}
