/*
 * Shows the account-closure case details screen, with the case number, email, description, an
 * optional help link and a settings banner above an OK button. The outer composable reads state
 * from the shared view model and owns the side effects: it blocks back, opens URLs from OpenUrl
 * events and starts the request when OK is tapped. The content composable only lays out the state
 * it is given and calls its two callbacks, so it can be previewed or tested without a view model.
 */
package app.accountclosure.casedetails

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.R
import app.ui.compose.BlueButton
import app.ui.compose.TextWithImage
import app.ui.compose.InformationBanner as informationBanner
import app.ui.theme.AppTextStyles
import app.functional.openUrl
import app.util.UrlUtils
import io.reactivex.rxjava3.internal.functions.Functions
import accountclosure.AccountClosureEvent
import accountclosure.AccountClosureViewModel
import accountclosure.AccountClosureViewState
import accountclosure.AwaitAndShowMessage
import accountclosure.OpalProductType as ProductType
import accountclosure.ShowMessageConsumer
import kotlinx.coroutines.launch

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
internal fun CaseDetailsScreen(viewModel: AccountClosureViewModel) {
    // Lifecycle-aware collection stops updates while the screen is below the started state and
    // resumes them when it returns.
    val uiState by viewModel.uiStateView.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // This empty handler consumes every system back press, so back does nothing on this screen;
    // leaving it depends on what the button and help callbacks trigger.
    BackHandler {
        // prevent user from navigating back from here, back button is disabled
    }

    // The constant key starts the collector once when the screen enters composition; recomposition
    // does not restart it, and leaving composition cancels it. Only OpenUrl is handled here, and
    // other events are ignored.
    LaunchedEffect("navigation") {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is AccountClosureEvent.OpenUrl -> context.openUrl(event.url)
                else -> {}
            }
        }
    }

    Scaffold(
        modifier = Modifier.semantics(mergeDescendants = false) {
            // Makes test tags visible as resource ids to UI automation tools.
            testTagsAsResourceId = true
        }
    ) { paddingValues ->
        CaseDetailsScreenContent(
            modifier = Modifier.padding(paddingValues),
            uiState = uiState,
            onCTAClicked = {
                if (viewModel.accountType == ProductType.OPAL) {
                    // For OPAL accounts, the low-balance notification request runs through
                    // dispatcherSurface. Its result goes to ShowMessageConsumer, and its errors go
                    // to RxJava's missing-error consumer. The subscription is stored in the view
                    // model's disposables, so it is cleared with the view model rather than with
                    // this screen.
                    viewModel.disposables.add(
                        viewModel.dispatcherSurface
                            .createRequest(viewModel.accountUseCaseFactory.subscribeLowBalanceNotifications())
                            .subscribe(ShowMessageConsumer(viewModel), Functions.ON_ERROR_MISSING)
                    )
                } else {
                    // Every other product type runs AwaitAndShowMessage in viewModelScope, so the
                    // work keeps running if the screen leaves composition.
                    viewModel.viewModelScope.launch { AwaitAndShowMessage(viewModel)() }
                }
            },
            onHelpRequestClicked = {
                val url = UrlUtils.joinPath(viewModel.appConfig.getConnectUrl(), "request-help")
                viewModel.eventChannel.tryEmit(AccountClosureEvent.OpenUrl(url))
            }
        )
    }
}

/**
 * This composable is stateless: everything it shows comes from uiState, and every tap goes through
 * the two callbacks.
 */
@Composable
internal fun CaseDetailsScreenContent(
    modifier: Modifier,
    uiState: AccountClosureViewState,
    onCTAClicked: () -> Unit,
    onHelpRequestClicked: () -> Unit,
) = Column(modifier = modifier
    .fillMaxSize(),
    verticalArrangement = Arrangement.Top
) {
    // fillMaxHeight gives the inner column a fixed height, so the weighted spacer below can push
    // the button to the bottom.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(72.dp))

        // The image is decorative, so screen readers skip it. The bottom padding sits inside the
        // 72dp box, so the icon itself is drawn at 48dp.
        Image(
            painter = painterResource(id = R.drawable.ic_auth_inprocess_icon),
            contentDescription = null,
            modifier = Modifier
                .width(72.dp)
                .height(72.dp)
                .padding(bottom = 24.dp)
        )

        Text(
            text = stringResource(id = R.string.account_closure_confirmation_title),
            style = MaterialTheme.typography.h5,
            modifier = Modifier.padding(bottom = 8.dp)
        )

        // When caseNumber is null, the request-number line is left out entirely rather than shown
        // with an empty value.
        if (uiState.caseNumber != null) {
            Text(
                text =
                stringResource(id = R.string.account_closure_confirmation_your_request_number, uiState.caseNumber),
                style = MaterialTheme.typography.h6,
                modifier = Modifier.padding(bottom = 16.dp)
            )
        }

        Text(
            text = stringResource(id = R.string.account_closure_confirmation_description),
            style = AppTextStyles.body,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(vertical = 16.dp)
        )

        // A null email or description is shown as an empty string, so the Text and its padding
        // still take up space.
        Text(
            text = uiState.email ?: "",
            style = MaterialTheme.typography.h6
        )

        Text(
            text = uiState.caseDetailsDescription ?: "",
            style = AppTextStyles.body,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(vertical = 8.dp)
        )

        // The help link appears only when helpRequest is present.
        if (uiState.helpRequest != null)
            TextWithImage(
                horizontalArrangement = null,
                label = uiState.helpRequest,
                onClick = { onHelpRequestClicked() },
                textAlign = TextAlign.Center
            )

        Spacer(modifier = Modifier.padding(top = 32.dp))
        informationBanner(
            description = stringResource(id = R.string.account_closure_customize_settings_apply_settings),
            content = {
                Text(
                    text = stringResource(id = R.string.account_closure_customize_settings_apply_settings_hint),
                    style = AppTextStyles.descriptionText
                )
            }
        )

        // The weight takes all the height that is left, which pins the banner above and the button
        // to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        // The button is always enabled, so repeated taps run onCTAClicked again each time.
        BlueButton(
            onCTAClicked,
            modifier = Modifier
                .height(48.dp)
                .fillMaxWidth(),
            enabled = true,
            text = stringResource(id = R.string.account_closure_confirmation_ok_button)
        )
    }
}
