/*
 * Checks whether the user is signed in and turns the outcome into UiState for the verify screen.
 * Construction starts verifyUser, which waits 2.5 s. If the user is not signed in, it sets
 * MISSING_DETAILS, stores a login URL and posts ShowError. If the user is signed in, it loads
 * service areas on the IO dispatcher and posts NavigateServiceArea. Exceptions become either
 * LaunchAuth or ShowError with USER_PROFILE_CHECK. Every change goes through updateUiState, and
 * uiState exposes the flow read-only.
 */
package app.journey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.booking.RemoteConfigService
import app.booking.ServiceAreaDtoFetcher
import app.booking.ServiceAreaRepository
import app.booking.SignInStatusUseCase
import app.collections.persistent.toPersistentList
import app.ui.events.BookingOrigin
import app.ui.events.ErrorType
import au.com.lansaria.ondemand.domain.model.servicearea.OnDemandServiceArea
import app.error.UserNotSignedInException
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellationException
import app.error.AccessForbiddenException

class OnDemandUserVerifyViewModel @Inject constructor(
    private val onDemandUserVerifyUseCase: SignInStatusUseCase,
    private val getFirebaseRemoteConfigUseCase: ServiceAreaRepository,
    internal val getOnDemandServiceAreasUseCase: RemoteConfigService,
    internal val analytics: EventTracker
) : ViewModel() {

    /**
     * Only the not-signed-in path and the error paths write this field. A successful check leaves
     * the earlier value as it was.
     */
    internal var verifyStatus: ErrorType = ErrorType.MISSING_DETAILS
    var origin: BookingOrigin? = null
    internal val uiStateFlow = MutableStateFlow(UiState())
    val uiState = uiStateFlow.asStateFlow()

    init {
        verifyUser()
    }

    // Values that are not passed keep the ones currently held by the given flow
    internal fun updateUiState(
        stateFlow: MutableStateFlow<UiState>,
        uiEvent: UiEvent? = stateFlow.value.uiEvents,
        closeScreen: Boolean = stateFlow.value.closeScreen,
        loginUrl: String? = stateFlow.value.loginUrl,
        onDemandServiceAreas: List<OnDemandServiceArea> = stateFlow.value.onDemandServiceAreas
    ) {
        // Building the new state with copy keeps every UiState field that is not listed here.
        stateFlow.value = uiStateFlow.value.copy(
            uiEvents = uiEvent,
            closeScreen = closeScreen,
            loginUrl = loginUrl,
            onDemandServiceAreas = onDemandServiceAreas.toPersistentList()
        )
    }

    /**
     * Each call launches a new coroutine and earlier calls are not cancelled. Overlapping runs can
     * happen, and the last one to finish sets the state.
     */
    fun verifyUser() {
        viewModelScope.launch {
            try {
                // The wait is in viewModelScope, so clearing the ViewModel during it cancels the
                // check.
                delay(2500)
                val isSignedIn = onDemandUserVerifyUseCase.isSignedIn()
                if (!isSignedIn){
                    verifyStatus = ErrorType.MISSING_DETAILS
                    val loginUrl = getFirebaseRemoteConfigUseCase.firebaseRemoteConfigRepository
                        .getApi().loginUrl
                    // When the repository gives no login URL, a fixed fallback is stored.
                    // closeScreen and the service areas keep their current values.
                    updateUiState(uiStateFlow, UiEvent.ShowError, loginUrl = loginUrl ?: "https://connect.dallalix.info/services/odtc")
                }else {
                    // The fetch runs off the main thread. Any failure it throws is caught below,
                    // like any other exception.
                    val bookingServiceAreas =
                        withContext(
                            getOnDemandServiceAreasUseCase.dispatcherProvider.io()
                        ) { ServiceAreaDtoFetcher(getOnDemandServiceAreasUseCase).fetchServiceAreas() }
                    updateUiState(uiStateFlow, UiEvent.NavigateServiceArea(bookingServiceAreas))
                }
            } catch (e: Exception) {
                // A missing sign-in leads to the auth flow, not an error, and a cancelled job is
                // passed on. Every other exception sets USER_PROFILE_CHECK and shows the error.
                when (e) {
                    is UserNotSignedInException -> {
                        // verifyStatus is left unchanged on this path.
                        updateUiState(uiStateFlow, UiEvent.LaunchAuth)
                    }

                    is CancellationException -> throw e

                    is AccessForbiddenException -> {
                        // Forbidden access is handled exactly like the generic case below.
                        verifyStatus = ErrorType.USER_PROFILE_CHECK
                        updateUiState(uiStateFlow, UiEvent.ShowError)
                    }

                    else -> {
                        // Any other failure also sets USER_PROFILE_CHECK, so the error shown
                        // reflects a failed profile check.
                        verifyStatus = ErrorType.USER_PROFILE_CHECK
                        updateUiState(uiStateFlow, UiEvent.ShowError)
                    }
                }
            }
        }
    }
}
