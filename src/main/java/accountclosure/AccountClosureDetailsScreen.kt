/*
 * Shows the account closure reason screen: a radio group of reasons from the view model's state, a
 * free-text description limited to 300 characters, and a call-to-action surface pinned to the
 * bottom. State flows from viewModel.uiStateView into AccountClosureDetailsScreenContent. Reason
 * taps go straight back to the view model. The description stays in a local MutableState and is
 * only passed on when the CTA is pressed. The top bar arrow and system back both go through
 * onBackNavigation, and forward navigation happens only when the view model emits
 * ContinueToConfirmation.
 */
package accountclosure

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.collections.persistent.toPersistentList
import app.ui.theme.AppColors
import app.ui.theme.AppTextStyles
import app.ui.compose.AppTopBar
import app.ui.compose.ComposableItem
import app.ui.compose.TopAppBarOptions
import app.ui.compose.RadioButtonGroup

/**
 * A Composable function that represents the screen containing the details and reason for
 * account closure.
 *
 * @param viewModel An instance of the [AccountClosureViewModel] managing the screen's state.
 * @param navController An instance of the [NavController] for navigation purposes.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AccountClosureDetailsScreen(
    viewModel: AccountClosureViewModel,
    navController: NavController
) {
    val state by viewModel.uiStateView.collectAsStateWithLifecycle()
    // remember has no key, so this state is seeded once from the first collected state. Later
    // changes to state.accountClosureDescription do not overwrite what the user has typed, and a
    // null description starts as an empty string.
    val accountClosureUserDescription = remember {
        mutableStateOf(state.accountClosureDescription ?: "")
    }
    // The CTA lambda reads accountClosureUserDescription.value when it is clicked, not when it is
    // composed, so the view model receives the latest typed text.
    Scaffold(
        modifier = Modifier
            .semantics { testTagsAsResourceId = true },
        topBar = {
            AppTopBar(
                options = TopAppBarOptions(
                    navigationAction = { onBackNavigation(viewModel, navController) },
                    title = stringResource(id = R.string.account_closure_details_main_heading)
                )
            )
        },
        content = { innerPadding ->
            AccountClosureDetailsScreenContent(
                modifier = Modifier.padding(innerPadding),
                accountClosureUserDescription,
                state,
                onReasonUpdated = { reason -> viewModel.onAccountClosureReasonSelected(reason) },
                onCTAClicked = { viewModel.onConfirmReasonClicked(accountClosureUserDescription.value) }
            )
        }
    )

    // Without this handler, system back would leave the screen without clearing the stored reason,
    // error flag and description that the top bar path clears.
    BackHandler {
        onBackNavigation(viewModel, navController)
    }

    // The constant key starts the collector once when the screen enters composition, and
    // recomposition does not restart it. It is cancelled when the screen leaves composition, and
    // every event type except ContinueToConfirmation is ignored.
    LaunchedEffect("navigation") {
        viewModel.eventFlow.collect { event ->
            if (event is AccountClosureEvent.ContinueToConfirmation) {
                navController.navigate("account_closure_name_confirmation_screen_route")
            }
        }
    }
}

/**
 * Builds the scrollable form and the bottom CTA surface as siblings in one Box. Reason changes are
 * reported through onReasonUpdated, while the text field writes the description directly into the
 * caller's MutableState.
 */
@Composable
fun AccountClosureDetailsScreenContent(
    modifier: Modifier,
    accountClosureUserDescription: MutableState<String>,
    uiState: AccountClosureViewState,
    onReasonUpdated: (String) -> Unit,
    onCTAClicked: () -> Unit,
) {
    // Each reason string serves as both the item id and the displayed text. Selection therefore
    // matches uiState.accountClosureReason by string equality, and identical reason strings would
    // share one id.
    val reasonComposables = uiState.accountClosureReasons.map { reason ->
        ComposableItem(itemId = reason) {
            CardState(reason)
        }
    }.toPersistentList()

    Box(modifier = modifier.fillMaxSize()) {
        Column(
            Modifier
                .fillMaxHeight()
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = stringResource(id = R.string.label_why_closing_account),
                style = AppTextStyles.sectionHeading.copy(
                    color = MaterialTheme.colors.onSurface
                ),
                modifier = Modifier
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
            )

            // The same error flag drives both the group's error styling and the message shown
            // below it.
            RadioButtonGroup(
                options = reasonComposables,
                selectedItemId = uiState.accountClosureReason,
                hasError = uiState.showAccountClosureReasonNotSelectedError,
                onItemClick = { reason -> onReasonUpdated(reason) }
            )

            // This sits directly under the radio group, so the message appears next to the choice
            // it refers to.
            AccountClosureReasonEmptyErrorMessage(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                uiState.showAccountClosureReasonNotSelectedError
            )

            Column(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
                Text(
                    text = stringResource(id = R.string.label_details_of_closing_account),
                    style = AppTextStyles.sectionHeading.copy(
                        color = MaterialTheme.colors.onSurface,
                    ),
                    modifier = Modifier.padding(top = 32.dp, start = 0.dp, bottom = 8.dp),
                )
                // initialValue is read only once, by the field's own remember. After that, the two
                // stay in step only through onValueChanged.
                TextFieldWithRemainingChars(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(192.dp),
                    initialValue = accountClosureUserDescription.value,
                    onValueChanged = { accountClosureUserDescription.value = it }
                )
                // This 96dp spacer at the end of the scroll lets the text field be scrolled clear
                // of the Surface drawn over the bottom of the Box.
                Spacer(Modifier.height(96.dp))
            }
        }
        // The Surface is declared after the Column in the same Box, so it is drawn on top of the
        // scrolled content at the bottom edge.
        Surface(
            modifier = Modifier.align(Alignment.BottomCenter),
            contentColor = MaterialTheme.colors.surface,
            elevation = 8.dp,
        ) {
            AccountClosureDetailsContent(onCTAClicked)
        }
    }
}

/**
 * A Composable function that displays an error message when no reason has been chosen for the account
 * closure.
 *
 * @param modifier An instance of the [Modifier] to be applied to the Composable UI.
 * @param enabled A boolean value indicating whether the error message should be visible or hidden.
 */
@Composable
fun AccountClosureReasonEmptyErrorMessage(
    modifier: Modifier = Modifier,
    enabled: Boolean
) {
    // The requester is remembered so that the instance passed to ReasonEmptyErrorMessage stays the
    // same across recompositions.
    val focusRequester = remember { FocusRequester() }

    // This effect is keyed on enabled, so each toggle of the flag cancels any earlier run and
    // starts a new one.
    LaunchedEffect(enabled) {
        accountclosure.RequestFocusDelayed(enabled, focusRequester)
    }

    // The message fades in and out over 500 ms each way. When hidden, its content leaves
    // composition once the exit fade ends.
    AnimatedVisibility(
        visible = enabled,
        enter = fadeIn(
            animationSpec = tween(500)
        ),
        exit = fadeOut(
            animationSpec = tween(500)
        )
    ) {
        ReasonEmptyErrorMessage(focusRequester, modifier)
    }
}

/**
 * A Composable function that renders a text field with a character limit indicator.
 *
 * @param modifier An instance of the [Modifier] to be applied to the Composable UI.
 * @param initialValue The initial text value of the text field.
 * @param onValueChanged A lambda function that is triggered when the value of the text field changes.
 */
@Composable
fun TextFieldWithRemainingChars(
    modifier: Modifier,
    initialValue: String,
    onValueChanged: (String) -> Unit
) {
    val textFieldColors = TextFieldDefaults.textFieldColors(
        textColor = MaterialTheme.colors.onSurface,
        backgroundColor = MaterialTheme.colors.surface,
        cursorColor = MaterialTheme.colors.primary,
        focusedIndicatorColor = MaterialTheme.colors.primary,
        unfocusedIndicatorColor = AppColors.unfocusedIndicatorColor,
        focusedLabelColor = MaterialTheme.colors.primary,
        unfocusedLabelColor = AppColors.unfocusedLabelColor
    )

    // This local copy is seeded once, so later changes to initialValue from the caller do not
    // reset the field.
    val text = remember { mutableStateOf(initialValue) }

    Box(
        modifier = modifier
    ) {
        // Edits that would exceed 300 characters are rejected whole, not truncated. For example,
        // pasting 20 characters into 290 leaves the text at 290, and onValueChanged is not called.
        OutlinedTextField(
            value = text.value,
            onValueChange = {
                if (it.length <= 300) {
                    // The local state is updated before the caller is notified, so the field and
                    // the counter reflect the accepted text in the same recomposition.
                    text.value = it
                    onValueChanged(it)
                }
            },
            modifier = Modifier
                .fillMaxSize(),
            placeholder = { Text(text = stringResource(id = R.string.account_closure_details_hint)) },
            singleLine = false,
            colors = textFieldColors
        )

        // The counter shows 300 minus the current length, so 120 typed characters displays 180.
        // The length filter keeps it at zero or above unless initialValue already exceeds 300.
        Text(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = 16.dp),
            text = stringResource(
                id = R.string.remaining_characters_message,
                (300 - text.value.length).toString()
            ),
            style = TextStyle(
                fontSize = 14.sp,
                color = AppColors.hintTextColor
            )
        )
    }
}

/**
 * Both the top bar arrow and the BackHandler call this, so both exits reset the view model state
 * in the same way.
 */
fun onBackNavigation(viewModel: AccountClosureViewModel, navController: NavController) {
    // Clears the selected reason, the error flag and the entered description before leaving.
    viewModel.updateUiState(
        viewModel.uiStateView,
        accountClosureReason = null,
        showAccountClosureReasonNotSelectedError = false,
        accountClosureDescription = ""
    )
    // navigateUp runs after the reset, so a later visit to this screen starts from the cleared
    // reason and description.
    navController.navigateUp()
}

// One reason row of the radio group: the reason text itself.
@Composable
private fun CardState(reason: String) {
    // Only the reason text is rendered, recoloured to onSurface so it matches the headings above
    // it.
    Text(
        text = reason,
        style = AppTextStyles.bodyText.copy(color = MaterialTheme.colors.onSurface)
    )
}
