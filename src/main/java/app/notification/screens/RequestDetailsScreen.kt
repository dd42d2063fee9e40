/*
 * Renders the request-details step of account closure from the state in AccountClosureViewModel
 * and sends every user choice back to that view model as a callback. RequestDetailsScreen collects
 * uiState, builds the Scaffold and listens to the view model's event flow, which can move to other
 * screens by route. RequestDetailsScreenContent picks one of four bottom sections from
 * accountType, showManualCheck and isEligible. All back paths (top bar, system back and the
 * ShowError event) go through navigateBack, which handles OPAL accounts differently from the other
 * account types.
 */
package app.notification.screens

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.ui.compose.AppTopBar
import app.ui.compose.TopAppBarOptions
import app.ui.compose.BlueButton
import app.ui.compose.AlertDialogComponent as alertDialogComponent
import app.ui.compose.InformationBanner as informationBanner
import app.ui.compose.ErrorBanner as errorBanner
import app.ui.theme.AppColors
import app.ui.theme.AppTextStyles
import accountclosure.AccountClosureEvent
import accountclosure.AccountClosureViewModel
import accountclosure.AccountClosureViewState
import accountclosure.OpalProductType

/**
 * Entry composable for the screen; it owns the state collection, the back handling and the event
 * listener, and passes plain values and view-model method references down to the stateless content
 * composables.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RequestDetailsScreen(viewModel: AccountClosureViewModel, navController: NavController) {
    // Collection follows the lifecycle, so state updates stop while the screen is below the
    // started state and start again when it returns; each new state recomposes the whole screen.
    val uiState by viewModel.uiStateView.collectAsStateWithLifecycle()
    val context = androidx.compose.ui.platform.LocalContext.current
    // The safe cast yields null when the composition's context is not an Activity; navigateBack
    // then finishes nothing on the OPAL path instead of throwing.
    val activity: Activity? = context as? Activity

    Box(Modifier.fillMaxSize()) {
        // Scaffold and the loading overlay share one Box, so the overlay declared after it is
        // drawn on top of the top bar and the content.
        Scaffold(
            topBar = {
                AppTopBar(
                    options = TopAppBarOptions(
                        navigationAction = { navigateBack(activity, navController, viewModel) },
                        title = uiState.title
                    )
                )
            },
            modifier = Modifier.semantics(mergeDescendants = false) {
                // Exposes test tags as resource ids for the whole Scaffold subtree, so UI
                // automation tools can find children by tag; mergeDescendants = false keeps each
                // child as its own semantics node.
                testTagsAsResourceId = true
            },
            content = { padding ->
                RequestDetailsScreenContent(
                    modifier = Modifier.padding(padding),
                    uiState = uiState,
                    accountType = viewModel.accountType,
                    onHaveUsedLorvaRioRecently = viewModel::onRequestDetailsConfirm,
                    onHaveNotUsedLorvaRioRecently = viewModel::onRequestDetailsDecline,
                    onUnsure = viewModel::onRequestDetailsUnsure,
                    onRequestDetailsIneligibleSubmitted = viewModel::onRequestDetailsIneligibleSubmitted,
                    onSubmit = viewModel::onRequestDetailsSubmit
                )
            }
        )
        // The overlay only darkens the screen at 30% black; the matching progress bar is drawn
        // separately inside RequestDetailsScreenContent from the same isLoading flag.
        if (uiState.isLoading) {
            // Dimmed overlay above the content while loading
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Color.Black.copy(
                            alpha = 0.3f
                        )
                    )
            )
        }
    }
    // Always enabled, so the system back gesture never uses the NavController's default pop and
    // takes the same account-type-dependent path as the top bar's navigation action.
    BackHandler(enabled = true) {
        navigateBack(activity, navController, viewModel)
    }

    // The constant key starts the collector once when the screen enters composition and keeps it
    // across recompositions; the collector is cancelled when the screen leaves, so events sent
    // after that are not handled here.
    LaunchedEffect("navigation") {
        viewModel.eventFlow.collect { event ->
            when (event) {
                // Navigates by route string, which must match a destination registered in the
                // NavController's graph; an unknown route makes navigate throw.
                AccountClosureEvent.CloseAccountClosure -> {
                    navController.navigate("account_closure_confirmation_screen_route")
                }

                // The Dismiss event leads to the success route, while CloseAccountClosure above
                // leads to the confirmation route.
                AccountClosureEvent.Dismiss -> {
                    navController.navigate("account_closure_success_screen_route")
                }

                // An error event leaves the screen the same way a back press does: OPAL finishes
                // the activity and other types pop one destination.
                AccountClosureEvent.ShowError -> {
                    navigateBack(activity, navController, viewModel)
                }

                else -> Unit
            }
        }
    }

    // The dialog is composed only while alertDialogData is non-null, so the view model shows or
    // hides it by setting or clearing that field.
    uiState.alertDialogData?.let {
        alertDialogComponent(it)
    }

}

/**
 * Stateless body of the screen: the header card always shows, then one section is chosen. For
 * example OPAL with showManualCheck = true shows AccountClosureEligible even if isEligible is also
 * true; OPAL with showManualCheck = false and isEligible = true shows OpalSpecificScreen; OPAL
 * with both false shows AccountClosureNonEligible; any other accountType shows
 * LanteRoSpecificScreen and ignores both flags.
 */
@Composable
fun RequestDetailsScreenContent(
    modifier: Modifier,
    uiState: AccountClosureViewState,
    accountType: OpalProductType,
    onHaveUsedLorvaRioRecently: () -> Unit,
    onHaveNotUsedLorvaRioRecently: () -> Unit,
    onUnsure: () -> Unit,
    onRequestDetailsIneligibleSubmitted: () -> Unit,
    onSubmit: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        content = {
            if (uiState.isLoading) {
                // Spans the full width above the details while isLoading is true and takes no
                // space otherwise, so the content below moves down while loading.
                LinearProgressIndicator(
                    Modifier.fillMaxWidth(),
                    MaterialTheme.colors.primary,
                )
            }
            Column(
                Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                content = {

                    Text(
                        stringResource(R.string.label_request_details),
                        modifier = Modifier.padding(start = 8.dp, top = 8.dp, bottom = 16.dp),
                        style = AppTextStyles.subheading.copy(
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        ),
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colors.surface)
                            .padding(16.dp)
                            .wrapContentHeight(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                        content = {
                            Image(
                                painter = painterResource(
                                    id = if (accountType == OpalProductType.OPAL) R.drawable.ic_opal_card_outline_24px else R.drawable.ic_bluetooth
                                ),
                                contentDescription = null,
                                contentScale = ContentScale.Inside
                            )
                            Column(
                                modifier = Modifier.wrapContentWidth(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start,
                                content = {
                                    Text(
                                        stringResource(
                                            id = if (accountType == OpalProductType.OPAL) R.string.label_physical_card else R.string.label_phone
                                        ),
                                        style = AppTextStyles.subheading,
                                    )
                                    Spacer(Modifier.height(4.dp))
                                    val displayText: String? =
                                        if (accountType == OpalProductType.OPAL) {
                                            // For OPAL the caption is a fixed string resource, so
                                            // uiState.email plays no part in this card.
                                            stringResource(R.string.header_application_detail_card)
                                        } else {
                                            // For other account types the caption is the email
                                            // from state; it may be null, and the Text below then
                                            // shows an empty string.
                                            uiState.email
                                        }
                                    Text(
                                        displayText ?: "",
                                        style = MaterialTheme.typography.caption,
                                    )
                                }
                            )
                        }
                    )
                }
            )
            if (accountType == OpalProductType.OPAL) {
                // showManualCheck is tested before isEligible, so the manual check section
                // replaces both the eligible and the non-eligible result for OPAL while it is set.
                if (uiState.showManualCheck) {
                    AccountClosureEligible(
                        onHaveUsedLorvaRioRecently = onHaveUsedLorvaRioRecently,
                        onHaveNotUsedLorvaRioRecently = onHaveNotUsedLorvaRioRecently,
                        onUnsure = onUnsure
                    )
                } else {
                    // Only reached when showManualCheck is false; isEligible alone then decides
                    // between the submit form and the help path.
                    if (uiState.isEligible) {
                        OpalSpecificScreen(uiState = uiState, onSubmit = onSubmit)
                    } else {
                        // The ineligible path offers only the help button, which calls
                        // onRequestDetailsIneligibleSubmitted; onSubmit is never wired in this
                        // branch.
                        AccountClosureNonEligible(
                            onRequestDetailsIneligibleSubmitted = onRequestDetailsIneligibleSubmitted
                        )
                    }
                }
            } else {
                // Every account type other than OPAL goes straight to the disclaimer and continue
                // button, with no eligibility or manual-check step.
                LanteRoSpecificScreen(
                    onSubmit = onSubmit
                )
            }
        }
    )

}

/**
 * Form shown to an eligible OPAL account: the email field shows uiState.email or an empty string,
 * and because its onValueChange does nothing, typed input is dropped and the field always shows
 * the state value. The close-account button calls onSubmit and is always enabled.
 */
@Composable
fun OpalSpecificScreen(
    uiState: AccountClosureViewState,
    onSubmit: () -> Unit
) {
    // The weighted Spacer between the note block and the button pushes the button to the end of
    // this Column by the space the parent gives it.
    Column(
        Modifier
            .padding(top = 16.dp)
            .background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        content = {
            Column(Modifier.padding(16.dp), content = {
                Text(
                    stringResource(R.string.label_close_account_request_form_notes_title),
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp, bottom = 16.dp),
                    style = AppTextStyles.subheading.copy(
                        color = MaterialTheme.colors.onSurface,
                    ),
                )

                TextField(
                    value = uiState.email ?: "",
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle.Default.copy(fontSize = 16.sp),
                    label = { Text(stringResource(R.string.label_email)) },
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedLabelColor = MaterialTheme.colors.primary,
                        unfocusedLabelColor = AppColors.inactive,
                        focusedIndicatorColor = MaterialTheme.colors.primary,
                        unfocusedIndicatorColor = AppColors.inactive,
                        cursorColor = MaterialTheme.colors.primary,
                    )
                )

                Spacer(Modifier.height(32.dp))
                informationBanner(
                    description = stringResource(R.string.label_close_account_request_form_notes_main)
                )
            })

            Spacer(Modifier.weight(1f))

            Column(Modifier.padding(16.dp), content = {
                BlueButton(
                    onClick = onSubmit,
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    enabled = true,
                    text = stringResource(R.string.btn_label_close_account)
                )
            })

        }
    )
}

/**
 * Section for an ineligible OPAL account: an error banner with no title, a centred explanation and
 * a help button that calls onRequestDetailsIneligibleSubmitted.
 */
@Composable
fun AccountClosureNonEligible(
    onRequestDetailsIneligibleSubmitted: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                content = {
                    errorBanner(
                        title = null,
                        description = stringResource(R.string.label_close_account_eligibility)
                    )
                    Text(
                        stringResource(R.string.label_close_account_forced_eligibility),
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 24.dp),
                        textAlign = TextAlign.Center,
                        style = AppTextStyles.body,
                    )
                    Spacer(Modifier.weight(1f))

                    BlueButton(
                        onClick = onRequestDetailsIneligibleSubmitted,
                        Modifier
                            .padding(bottom = 16.dp)
                            .fillMaxWidth()
                            .height(48.dp),
                        enabled = true,
                        text = stringResource(R.string.btn_label_need_help)
                    )
                }
            )
        }
    )
}

/**
 * Manual question for OPAL accounts while showManualCheck is set: Yes calls
 * onHaveUsedLorvaRioRecently, No calls onHaveNotUsedLorvaRioRecently, and the link-styled text
 * calls onUnsure. The two buttons share the row equally through weight(1f).
 */
@Composable
fun AccountClosureEligible(
    onHaveUsedLorvaRioRecently: () -> Unit,
    onHaveNotUsedLorvaRioRecently: () -> Unit,
    onUnsure: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                content = {
                    Text(
                        stringResource(R.string.label_have_you_used_opal_card_recently),
                        style = AppTextStyles.title,
                        textAlign = TextAlign.Center,
                    )
                    informationBanner(
                        description = stringResource(R.string.label_had_account_closure)
                    )
                    Row(
                        modifier = Modifier.padding(bottom = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top,
                        content = {
                            BlueButton(
                                onClick = onHaveUsedLorvaRioRecently,
                                Modifier
                                    .weight(1f)
                                    .height(48.dp),
                                enabled = true,
                                text = stringResource(R.string.btn_label_yes)
                            )
                            BlueButton(
                                onClick = onHaveNotUsedLorvaRioRecently,
                                Modifier
                                    .weight(1f)
                                    .height(48.dp),
                                enabled = true,
                                text = stringResource(R.string.btn_label_no)
                            )
                        }
                    )

                    Text(
                        stringResource(id = R.string.btn_label_unsure),
                        modifier = Modifier.clickable {
                            // The unsure choice is a clickable Text styled as a link rather than a
                            // button, so it carries no enabled state and reacts to every tap.
                            onUnsure()
                        }, style = AppTextStyles.link.copy(color = MaterialTheme.colors.primary)
                    )
                    Spacer(Modifier.weight(1f))
                }
            )
        }
    )
}

/**
 * Section for non-OPAL accounts: a disclaimer banner and a continue button that calls the same
 * onSubmit the OPAL form uses, so the view model receives one submit callback for both account
 * types.
 */
@Composable
fun LanteRoSpecificScreen(
    onSubmit: () -> Unit
) {
    Column(
        Modifier
            .padding(top = 8.dp)
            .background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        content = {
            Row(Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp), content = {

                informationBanner(
                    title = stringResource(id = R.string.label_close_account_eligibility_disclaimer)
                )
            })

            Spacer(Modifier.weight(1f))

            Column(
                Modifier.background(MaterialTheme.colors.surface),
                verticalArrangement = Arrangement.Top,
                content = {

                    Column(Modifier.padding(16.dp), content = {
                        BlueButton(
                            onClick = onSubmit,
                            Modifier
                                .fillMaxWidth()
                                .height(48.dp),
                            enabled = true,
                            text = stringResource(R.string.btn_label_continue)
                        )
                    })
                }
            )
        }
    )
}

/**
 * Shared back handling used by the top bar, the system back handler and the ShowError event, so
 * all three always leave the screen the same way.
 */
internal fun navigateBack(
    activity: Activity?,
    navController: NavController,
    viewModel: AccountClosureViewModel,
) {
    // Only OPAL is matched explicitly; any other product type, including values added to
    // OpalProductType later, falls to navigateUp.
    when (viewModel.accountType) {
        OpalProductType.OPAL -> {
            // Finishing the activity closes the whole host activity instead of one destination;
            // with a null activity this does nothing and the user stays on the screen.
            activity?.finish()
        }

        else -> {
            // Pops one destination from this NavController's back stack; when nothing is left to
            // pop, navigateUp may return false and the screen stays in place.
            navController.navigateUp()
        }
    }
}
