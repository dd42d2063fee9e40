/*
 * Shows the informational step of account closure: a title, a description, four bullet points,
 * links to terms of use and the privacy policy, and a button that submits the closure
 * confirmation. User actions pass down as callbacks into the view model, and the view model's
 * event flow comes back to drive navigation or open a URL. The top bar's navigation action and the
 * system back press share one exit path. That path calls an analytics drop-off logger chosen by
 * account type, pops the navigation stack and finishes the hosting activity.
 */
package app.accountclosure.info

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.R
import app.ui.compose.AppTopBar
import app.ui.compose.BlueButton
import app.ui.compose.TopAppBarOptions
import app.ui.compose.TextWithImage
import accountclosure.AccountClosureEvent
import accountclosure.AccountClosureViewModel
import accountclosure.OpalProductType as AccountType
import app.ui.theme.AppTextStyles

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AccountClosureInfoScreen(viewModel: AccountClosureViewModel, navController: NavController) {
    // The safe cast gives null when the composition is not hosted directly by an Activity; later
    // calls use ?. so opening URLs and finishing are then skipped.
    val activity: Activity? = LocalContext.current as? Activity

    Scaffold(
        modifier = Modifier.semantics {
            // Makes Compose test tags in this subtree visible as resource IDs to UI automation
            // tools.
            testTagsAsResourceId = true
        },
        topBar = {
            AppTopBar(
                TopAppBarOptions(
                    navigationAction = { exitAccountClosure(activity = activity, controller = navController, viewModel = viewModel) },
                    title = stringResource(R.string.account_closure_info_title)
                )
            )
        },
        content = { paddingValues ->
            AccountClosureInfoScreenContent(
                modifier = Modifier.padding(paddingValues),
                accountType = viewModel.accountType,
                onTermsOfUseClicked = viewModel::onTermsOfUseClicked,
                onPrivacyPolicyClicked = viewModel::onPrivacyPolicyClicked,
                onCTAClicked = viewModel::onAccountClosureConfirmationSubmit
            )
        }
    )
    // Routes system back through the same exit path as the top bar, instead of letting the default
    // back only pop the navigation stack.
    BackHandler(enabled = true) {
        exitAccountClosure(activity = activity, controller = navController, viewModel = viewModel)
    }
    // The constant key means collection starts once when this screen enters composition and is
    // cancelled when it leaves; recomposition does not restart it.
    LaunchedEffect(key1 = "navigation") {
        // Events of any type other than the three checked below are ignored.
        viewModel.eventFlow.collect { event ->
            if (event is AccountClosureEvent.ShowSuccess) {
                navController.navigate("account_closure_reason_screen_route")
            } else if (event is AccountClosureEvent.ContinueToConfirmation) {
                navController.navigate("account_closure_name_confirmation_screen_route")
            } else if (event is AccountClosureEvent.OpenUrl) {
                // Hands the URL to whichever installed app handles ACTION_VIEW for it.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event.url))
                activity?.startActivity(intent)
            }
        }
    }
}

@Composable
fun AccountClosureInfoScreenContent(
    modifier: Modifier,
    accountType: AccountType,
    onTermsOfUseClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
    onCTAClicked: () -> Unit
) {
    // The list always has four entries; only the third varies, with OPAL accounts getting the
    // card-specific text and every other account type the generic one.
    val bulletPoints = arrayOf(
        stringResource(R.string.account_closure_info_bullet_1),
        stringResource(R.string.account_closure_info_bullet_2),
        if (accountType == AccountType.OPAL) stringResource(R.string.account_closure_card_info_bullet_3) else stringResource(R.string.account_closure_info_bullet_3),
        stringResource(R.string.account_closure_info_bullet_4)
    )
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top
    ) {
        // The inner column fills the available height so that the weighted spacer below has room
        // to push the button down.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(R.string.account_closure_info_main_title),
                style = AppTextStyles.bodyText
            )
            Text(
                text = stringResource(R.string.account_closure_info_description),
                style = AppTextStyles.descriptionText,
                modifier = Modifier.padding(vertical = 18.dp)
            )
            bulletPoints.forEach { bullet ->
                Row(modifier = Modifier.padding(bottom = 16.dp)) {
                    // Top padding moves the 4dp dot down from the row's top edge, next to the
                    // first line of the bullet text.
                    Column(modifier = Modifier.padding(top = 8.dp)) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_bullet),
                            contentDescription = null,
                            modifier = Modifier.size(4.dp)
                        )
                    }
                    Text(text = bullet, modifier = Modifier.padding(horizontal = 8.dp), style = AppTextStyles.bodyText)
                }
            }
            // The terms label comes from a string resource carried by the account type itself,
            // while the privacy policy label is the same for all types.
            TextWithImage(
                horizontalArrangement = null,
                label = stringResource(accountType.termsText),
                onClick = onTermsOfUseClicked
            )
            TextWithImage(
                horizontalArrangement = null,
                label = stringResource(R.string.account_closure_reason_screen_privacy_policy),
                onClick = onPrivacyPolicyClicked
            )
            // A weight of 1f takes all leftover vertical space, which pins the button to the
            // bottom; when the content above is tall, the spacer shrinks to nothing.
            Spacer(modifier = Modifier.weight(1f))
            BlueButton(
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                text = stringResource(R.string.account_closure_info_closure_cta),
                onClick = { onCTAClicked() },
                enabled = true
            )
        }
    }
}

/**
 * Runs in a fixed order: the analytics call, then navigateUp, then finishing the activity. Any
 * account type other than OPAL falls into the LanteRo logger branch.
 */
fun exitAccountClosure(activity: Activity?, controller: NavController, viewModel: AccountClosureViewModel) {
    if (viewModel.accountType == AccountType.OPAL) {
        viewModel.analyticsComponent.logDropoffSummaryOpalClosure()
    } else {
        viewModel.analyticsComponent.logDropoffSummaryLanteRo()
    }
    controller.navigateUp()
    activity?.finish()
}
