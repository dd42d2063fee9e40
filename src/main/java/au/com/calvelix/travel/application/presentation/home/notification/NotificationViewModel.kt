/*
 * Loads the notification inbox on the io dispatcher and exposes the outcome as a
 * NotificationState2 flow, a separate loading flag, and LiveData navigation events. Every
 * setLoading call starts a new load, and each load always clears the loading flag when it ends.
 */
package au.com.calvelix.travel.application.presentation.home.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import au.com.calvelix.travel.application.domain.notification.NotificationsUseCase
import au.com.calvelix.travel.application.domain.models.notification.NotificationInboxItem
import app.banner2.BannerPresenter
import app.coroutines.CoroutineDispatcherProvider
import app.di3.NotificationErrorEffect
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NotificationViewModel(
    private val notificationUseCaseFactory: NotificationsUseCase,
    val bannerComponent: BannerPresenter,
    private val dispatcherProvider: CoroutineDispatcherProvider
) : ViewModel() {

    private val uiState = MutableStateFlow<NotificationState2>(NotificationState2.Idle)
    val uiStateFlow = uiState.asStateFlow()

    val events: MutableLiveData<NotificationState> = MutableLiveData()

    private val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState.asStateFlow()

    // Loads the inbox; when [loading] is true the loading flag is raised, otherwise the state is reset to idle.
    fun setLoading(loading: Boolean) {
        // Raising the flag keeps the current state on screen; otherwise the state drops to Idle
        // without the flag.
        if (loading) loadingState.value = true
        else uiState.value = NotificationState2.Idle
        viewModelScope.launch(dispatcherProvider.ioDispatcher()) {
            try {
                val notificationsUiItems = notificationUseCaseFactory.getNotificationInbox()
                uiState.value = NotificationState2.Success(notificationsUiItems)
            } catch (throwable: Throwable) {
                // The error effect runs in a separate coroutine on the main dispatcher; the Error
                // state is set from the io coroutine without waiting for it.
                viewModelScope.launch(dispatcherProvider.mainDispatcher()) {
                    NotificationErrorEffect(throwable, this@NotificationViewModel)
                }
                uiState.value = NotificationState2.Error(throwable)
            } finally {
                loadingState.value = false
            }
        }
    }

    // A tapped inbox item is published as Timed with its id; the activity opens its details.
    fun onItemClick(item: NotificationInboxItem) {
        // This when has no else branch, so a new inbox item subtype needs its own branch here to
        // compile.
        val id = when (item) {
            is NotificationInboxItem.BroadcastNotification -> item.id
            is NotificationInboxItem.SubscriptionNotification -> item.id
        }
        // Setting a LiveData value directly requires the main thread.
        events.value = NotificationState.Timed(id)
    }
}
