/*
 * Holds the account screen's state in a state flow and turns user actions into state changes.
 * onUserAction logs analytics and writes a new UiState through the companion's updateState, which
 * copies every field that is not passed from the current value. A pending userUIAction stays in
 * the state until consumeUserEvent clears it, so an observer can run its effect once and then
 * consume it. Closing the account goes through a dialog whose buttons call back into onUserAction.
 */
package app.lantero.account

import androidx.lifecycle.ViewModel
import app.di7.AppConfig
import app.contracts.AnalyticsComponent
import app.lantero.signin.LanteRoRepository
import app.ui.CardView2
import app.ui.ResourceProvider
import app.ui.compose.AlertDialogData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LanteRoAccountViewModel @Inject constructor(
    resourcesSurface: ResourceProvider,
    private val cpcUseCaseFactory: LanteRoRepository,
    navigationSurface: CardView2,
    analyticsComponent: AnalyticsComponent,
    appConfig: AppConfig
): ViewModel() {

    val stringProvider: ResourceProvider = resourcesSurface
    var navigator: CardView2 = navigationSurface
    val analytics: AnalyticsComponent = analyticsComponent

    /**
     * The initial state carries the manage-account URL, built by appending the text settings
     * directly to the connect URL with no separator added. Menu items and dialog data start empty.
     */
    val mutableUiState = MutableStateFlow(
        UiState(
            showManageMyAccountWebPageUrl = "${appConfig.getConnectUrl()}settings",
            userUIAction = null,
        )
    )

    /**
     * Read-only view for observers; every write goes through mutableUiState.
     */
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    companion object {
        // Replaces the whole state with a new UiState, and each argument defaults to that field's
        // current value, so a caller passes only what changes. For example, passing only
        // userUIAction = null keeps the menu items, dialog data and URL as they were.
        fun updateState(
            viewModel: LanteRoAccountViewModel,
            state: MutableStateFlow<UiState>,
            menuItems: List<MenuItemDTO> = state.value.menuItems,
            alertDialogData: AlertDialogData? = state.value.alertDialogData,
            showManageMyAccountWebPageUrl: String? = state.value.showManageMyAccountWebPageUrl,
            userUIAction: UserUIAction? = state.value.userUIAction
        ) {
            with(viewModel) {
                state.value = UiState(
                    menuItems = menuItems,
                    alertDialogData = alertDialogData,
                    showManageMyAccountWebPageUrl = showManageMyAccountWebPageUrl,
                    userUIAction = userUIAction,
                )
            }
        }
    }

    /** Marks the pending action as handled. */
    fun consumeUserEvent() {
        // Other fields, including any dialog still shown, are kept.
        updateState(this, mutableUiState, userUIAction = null)
    }

    fun onUserAction(userUIAction: UserUIAction) {
        with(mutableUiState) {
            when (userUIAction) {
                // Reached from the dialog's confirm button. It logs the closure start and sets
                // DialogDismissed as the pending action, which UiEffectHandler answers by starting
                // the closure activity.
                UserUIAction.DialogDismissed -> {
                    analytics.logLanteRoClosureStart()
                    updateState(
                        this@LanteRoAccountViewModel,
                        this,
                        userUIAction = UserUIAction.DialogDismissed
                    )
                }
                // Reached from the dialog's cancel button; clearing the dialog data hides it, and
                // the pending action is left as it was.
                UserUIAction.ErrorDismissed -> {
                    updateState(this@LanteRoAccountViewModel, this, alertDialogData = null)
                }
                // Logs a manage_account start event and sets the pending action that
                // UiEffectHandler answers by opening the manage-account URL.
                UserUIAction.ManageAccountClicked -> {
                    analytics.logAnalyticsEvent("manage_account", mapOf("action" to "start"))
                    updateState(
                        this@LanteRoAccountViewModel,
                        this,
                        userUIAction = UserUIAction.ManageAccountClicked
                    )
                }
                // Starts the trips subscription with empty callbacks and leaves the state
                // unchanged.
                UserUIAction.BackClicked -> {
                    cpcUseCaseFactory.subscribeToCpcTrips(
                        onSuccess = {
                        },
                        onError = { _ ->
                        }
                    )
                }
                // Shows the confirm dialog, whose buttons re-enter onUserAction: confirm as
                // DialogDismissed and cancel as ErrorDismissed. UiEffectHandler takes no action
                // for CloseAccountClicked.
                UserUIAction.CloseAccountClicked -> {
                    updateState(
                        this@LanteRoAccountViewModel,
                        this,
                        alertDialogData = AlertDialogData(
                            title = stringProvider.getString(R.string.account_closure_opal_connect_title),
                            confirmButtonText = stringProvider.getString(R.string.account_closure_opal_connect_positive_button),
                            dismissButtonText = stringProvider.getString(R.string.cancel),
                            message = stringProvider.getString(R.string.account_closure_opal_connect_body_text),
                            dismissButtonAction = { onUserAction(UserUIAction.ErrorDismissed) },
                            confirmButtonAction = {
                                onUserAction(UserUIAction.DialogDismissed)
                            },
                            showColumnCta = false,
                            showDialog = true
                        ),
                        userUIAction = UserUIAction.CloseAccountClicked
                    )
                }
                else -> {}
            }
        }
    }
}
