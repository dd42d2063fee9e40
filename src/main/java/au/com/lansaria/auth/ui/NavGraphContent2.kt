/*
 * Renders the welcome screen inside a modal bottom sheet, with a loading overlay, from the state
 * of an activity-scoped SignInViewModel2. Most buttons only send a WelcomeUiEvent, and the view
 * model answers with an effect in uiState.uiEvents, which a LaunchedEffect hands to
 * handleSignInEffect with the click callbacks and the sheet state. A second effect watches the
 * sign-in status, and the saved sheetVisible flag is shared by the sheet's change guard and the
 * back button.
 */
package au.com.lansaria.auth.ui

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.auth.signin.SignInStatus
import app.ui.compose.AlertDialogComponent
import app.ui.compose.ContentWithFullScreenLoadingIndicator
import app.ui.compose.PrimaryButton
import app.util.openUrl
import au.com.calvelix.travel.R
import auth.signin.BottomSheetDismissAction
import auth.signin.BottomSheetDismissLambda
import auth.signin.SignInViewModel2
import auth.signin.WelcomeUiEvent
import auth.signin.handleSignInEffect

/**
 * Welcome destination of the auth nav host: sign up, sign in with the service account, or go to
 * the Transport Connect sign-in form. It uses the activity's own welcome view model, whose bottom
 * sheet the activity closes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NavGraphContent2(
    activity: Activity,
    context: Context,
    navController: NavHostController,
    authActivity: LansaRiaAuthActivity
) {
    // The owner is the activity, not the nav back-stack entry, so the same instance outlives this
    // destination being left and composed again.
    val viewModel: SignInViewModel2 =
        viewModel(viewModelStoreOwner = authActivity, factory = authActivity.viewModelFactory)
    // This is a plain assignment during composition, so it repeats on every recomposition and the
    // view model always holds the activity's current origin.
    viewModel.origin = authActivity.origin.value
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // This flag is saved across recreation and starts false. The sheet's change guard and the back
    // button's dismiss action both read it.
    val sheetVisible = rememberSaveable { mutableStateOf(false) }
    // The sheet starts hidden, and every proposed change of its value goes through
    // BottomSheetDismissLambda before it is applied.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = BottomSheetDismissLambda(sheetVisible)
    )
    // SignInEvent reaches the view model before finish() is called. Only the back button's dismiss
    // action receives this action.
    val closeAction: CloseAction = {
        viewModel.onUserEvent(WelcomeUiEvent.SignInEvent)
        authActivity.finish()
    }
    // Each holder keeps one identity across recompositions while its value is swapped for the
    // newest lambda, so handleSignInEffect calls the current ones.
    val onSignInClick = rememberUpdatedState { navController.navigate("transport_connect_sign_in_screen") }
    val onSignUpClick = rememberUpdatedState { context.openUrl(uiState.onDemandSignUpUrl) }
    val onTermsClick = rememberUpdatedState { context.openUrl(uiState.termsAndConditionsUrl) }
    val onPrivacyClick = rememberUpdatedState { context.openUrl(uiState.privacyUrl) }
    val onError = rememberUpdatedState { _: au.com.lansaria.core.design.compose.error.ErrorScreenDTO? -> viewModel.clearError() }

    // Each effect is acted on once, then consumed, so the same effect can be raised again.
    LaunchedEffect(uiState.uiEvents) {
        // The effect also restarts when uiEvents becomes null, and this check makes that run do
        // nothing.
        if (uiState.uiEvents != null) {
            // The first callback finishes without setting a result, unlike the success path below,
            // which sets RESULT_OK first.
            handleSignInEffect(uiState, { authActivity.finish() }, scope, onSignInClick, onSignUpClick,
                onTermsClick, onPrivacyClick, onError, sheetState) { viewModel.clearError() }
            // clearError is called here as well as through the handler's trailing callback, so it
            // runs at least once for every non-null effect.
            viewModel.clearError()
        }
    }
    // A successful sign-in ends the auth flow with RESULT_OK.
    LaunchedEffect(uiState.signInWithLansaRiaStatus) {
        // Only SIGN_IN_SUCCESS ends the flow, and any other status leaves the screen open.
        if (uiState.signInWithLansaRiaStatus == SignInStatus.SIGN_IN_SUCCESS) {
            // The result is set before finish() because Android delivers only a result that is set
            // before the activity finishes.
            authActivity.setResult(Activity.RESULT_OK)
            authActivity.finish()
        }
    }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // The reset link is read from uiState when the button is clicked, not when the
                // sheet is composed.
                Text(text = stringResource(R.string.do_you_want_to_reset_your_transport_connect_password_with_the_follownig_link))
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { context.openUrl(uiState.onForgotPasswordUrl) },
                    text = stringResource(R.string.reset_password_toolbar_title)
                )
            }
        }
    ) {
        ContentWithFullScreenLoadingIndicator(
            modifier = Modifier.fillMaxSize(),
            showOverlay = uiState.showLoading,
            content = {
                Column(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The scope comes from rememberCoroutineScope, so any sheet work this action
                    // launches is cancelled when the destination leaves composition.
                    TextButton(onClick = BottomSheetDismissAction(sheetState, scope, closeAction, sheetVisible)) {
                        Text(text = stringResource(R.string.cur_back_button_text))
                    }
                    Text(text = stringResource(R.string.transport_connect), style = MaterialTheme.typography.h4)
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { viewModel.onUserEvent(WelcomeUiEvent.LaunchActivityEvent({ activity }, true)) },
                        text = stringResource(R.string.transport_connect_welcome_service_account)
                    )
                    // Like the other event buttons, this click only sends an event, and the screen
                    // acts on whatever effect the view model then publishes.
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { viewModel.onUserEvent(WelcomeUiEvent.SignUpEvent) },
                        text = stringResource(R.string.register_button_text)
                    )
                    // This is the only button that acts without the view model: it navigates
                    // straight to the sign-in form through the same holder that handleSignInEffect
                    // gets.
                    TextButton(onClick = onSignInClick.value) {
                        Text(text = stringResource(R.string.sign_in))
                    }
                    TextButton(onClick = { viewModel.onUserEvent(WelcomeUiEvent.ForgotPasswordEvent) }) {
                        Text(text = stringResource(R.string.forgot_username_or_password))
                    }
                    TextButton(onClick = { viewModel.onUserEvent(WelcomeUiEvent.TermsEvent) }) {
                        Text(text = stringResource(R.string.transport_connect_welcome_terms))
                    }
                    // The view model stores the privacy link on NswServiceEvent.
                    TextButton(onClick = { viewModel.onUserEvent(WelcomeUiEvent.NswServiceEvent) }) {
                        Text(text = stringResource(R.string.transport_connect_welcome_privacy))
                    }
                }
            },
            loadingIndicatorAccessibilityDescription = stringResource(R.string.loadingIndicatorContentDescription_text)
        )
    }
    // The dialog is drawn outside the sheet layout and only while alertDialogData is non-null.
    uiState.alertDialogData?.let { AlertDialogComponent(it) }
}
