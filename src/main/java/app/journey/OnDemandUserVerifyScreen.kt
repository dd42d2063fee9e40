/*
 * Shows a centred progress spinner while the screen acts on UiState. Back presses go to
 * NoOpAction. A closeScreen flag finishes the hosting activity. Each new uiState.uiEvents value
 * runs UiEventHandler inside a LaunchedEffect, with the activity, nav controller, result launcher
 * and origin. The launcher starts an activity for a result and passes that result to
 * SignInResultHandler, together with the sign-in success and failure callbacks.
 */
package app.journey

import app.servicearea.ServiceAreaRefresh
import origin.AuthOrigin
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.navigation.NavController
import app.ui.events.ResetLambda

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun OnDemandUserVerifyScreen(
    uiState: UiState,
    handleUserSignInSuccessResult: ResetLambda,
    handleUserSignInFailedResult: ServiceAreaRefresh,
    navController: NavController,
    origin: AuthOrigin
) {
    // The safe cast gives null when the context is not an Activity, and then closeScreen has no
    // effect.
    val context = LocalContext.current as? Activity
    BackHandler(onBack = NoOpAction)
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = SignInResultHandler(handleUserSignInSuccessResult, handleUserSignInFailedResult)
    )

    // Finishing needs an Activity, so the flag is honoured only when the cast above succeeded.
    if (uiState.closeScreen && context != null) {
        context.finish()
    }

    // The effect is keyed on the event, so it is cancelled and relaunched only when uiEvents
    // changes to a value that is not equal to the last one. Posting an equal event again does not
    // re-run the handler.
    LaunchedEffect(uiState.uiEvents) {
        UiEventHandler(uiState, context, navController, launcher, origin)
    }

    // testTagsAsResourceId exposes test tags such as "progress_indicator" as resource ids, so UI
    // automation tools can find the nodes.
    Scaffold(
        modifier = Modifier.semantics { testTagsAsResourceId = true },
        topBar = VerifyScreenLambdas.verifyScreenContent,
        content = VerifyScreenLambdas.paddedScreenContent
    )
}

@Composable
internal fun OnDemandUserVerifyScreenContent(modifier: Modifier) {
    // The string is read here because stringResource is composable and cannot be called inside the
    // semantics lambda below.
    val contentDescription = stringResource(R.string.niconboard_progression_progressbar)

    Column(
        modifier = modifier
            .background(color = MaterialTheme.colors.background)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // focusable lets accessibility services land on the spinner, and clearAndSetSemantics
            // makes them announce only the progress description.
            CircularProgressIndicator(
                modifier = Modifier
                    .focusable()
                    .clearAndSetSemantics { this.contentDescription = contentDescription }
                    .testTag("progress_indicator"),
                color = colorResource(R.color.colorPrimary)
            )
        }
    }
}
