/*
 * Draws the sign-in form with Jetpack Compose and sends what the user does back to a
 * SignInViewModel. SignInScreen passes the view model's formState down to SignInScreenContent
 * together with one callback. Each child composable reads the StateFlows in that state through
 * collectAsState and reports input as SignInAction values through the callback. The callback
 * writes text and focus values back into the same formState flows, launches signInCoroutine on
 * submit, and sets dialogState for the forgot link. So formState is the one shared store: state
 * flows down as StateFlows and events come up as actions.
 */
package signin.ui

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.signin.listeners.SignInUiState
import app.ui.compose.BlueButton
import app.ui.compose.MessageData
import app.ui.theme.SigninTextStyle
import app.ui.theme.UnfocusedFieldColor
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.home.signin.SignInAction
import au.com.calvelix.travel.application.presentation.home.signin.SignInEffect
import au.com.calvelix.travel.application.presentation.home.signin.SignInViewModel
import au.com.calvelix.travel.application.presentation.home.signin.signInCoroutine
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Sign-in screen.
 */

@Composable
fun SignInScreen(viewModel: SignInViewModel) {
    // The trailing lambda is the only place actions are handled, so every input reaches the view
    // model through this one when block.
    SignInScreenContent(
        uiState = viewModel.formState
    ) { signInAction ->
        with(viewModel.formState) {
            when (signInAction) {
                is SignInAction.RememberMeChanged -> {
                    // UsernameInput reports its focus as the rememberMe flag of RememberMeChanged.
                    // Focusing the field sends true, which is stored here and sets
                    // usernameFocusedAtLeastOnce. Leaving the field stores false but leaves that
                    // flag set.
                    usernameIsInFocus.value = signInAction.rememberMe

                    // Only ever raised, never cleared here
                    if (usernameIsInFocus.value) {
                        usernameFocusedAtLeastOnce.value = true
                    }
                }
                is SignInAction.PasswordChanged -> {
                    // The TextField shows whatever this flow holds, so typing only appears on
                    // screen once this write happens.
                    password.value = signInAction.password
                }
                is SignInAction.UserNameChanged -> {
                    username.value = signInAction.userName
                }
                SignInAction.SubmitClicked -> {
                    // The sign-in runs in viewModelScope, so leaving this screen does not cancel it.
                    viewModel.viewModelScope.launch {
                        viewModel.signInCoroutine()
                    }
                }
                SignInAction.ClearClicked -> {
                    // The forgot link opens the reset screen through the ShowTimeout effect.
                    viewModel.dialogState.value = SignInEffect.ShowTimeout
                }
            }
        }
    }
}

/**
 * Holds no state of its own and only renders uiState and forwards events. The opt-in is needed for
 * testTagsAsResourceId, which is experimental in Compose UI.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SignInScreenContent(
    uiState: SignInUiState,
    processEvent: (SignInAction) -> Unit
) {
    // Remembered so the scroll position survives recomposition; verticalScroll lets the form
    // scroll when it is taller than the screen.
    val scrollState = rememberScrollState()
    val modifierColumn = Modifier
        .fillMaxSize()
        .background(Color.White)
        .verticalScroll(scrollState)
    // The padding comes after verticalScroll in the modifier chain, so it sits inside the
    // scrolling content. testTagsAsResourceId exposes the children's test tags as resource ids for
    // UI Automator.
    Column(
        modifier = modifierColumn
            .padding(
                start = dimensionResource(id = R.dimen.pagePadding),
                top = dimensionResource(id = R.dimen.pagePaddingTop),
                end = dimensionResource(id = R.dimen.pagePadding),
                bottom = dimensionResource(id = R.dimen.pagePadding)
            )
            .semantics { testTagsAsResourceId = true },
        verticalArrangement = Arrangement.Top
    ) {
        SignInLogo(uiState)
        HintText(uiState)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.pagePadding)))
        UsernameInput(Modifier.fillMaxWidth(), uiState, processEvent)
        // ErrorText is composed whether or not a message is set, so each field's error slot always
        // stays directly below that field.
        ErrorText(
            Modifier.padding(start = dimensionResource(id = R.dimen.pagePadding)),
            uiState.usernameError
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.pagePadding)))
        PasswordInput(Modifier.fillMaxWidth(), uiState, processEvent)
        ErrorText(
            Modifier.padding(start = dimensionResource(id = R.dimen.pagePadding)),
            uiState.passwordError
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacingMedium)))
        SignInButton(
            Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.buttonHeight)), uiState, processEvent
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacingLarge)))
        ForgotPasswordText(Modifier.wrapContentWidth(), processEvent)
    }
}

/**
 * Username text field.
 */
@Composable
fun UsernameInput(modifier: Modifier, state: SignInUiState, onAction: (SignInAction) -> Unit) {
    // Shows the collected username, so the field updates only when the handler writes to username.
    // Focus changes are reported as RememberMeChanged. isError turns on only for a non-empty
    // message: a MessageData with message "" means no error.
    TextField(value = state.username.collectAsState().value,
        onValueChange = { onAction(SignInAction.UserNameChanged(it)) },
        modifier = modifier
            .onFocusChanged { onAction(SignInAction.RememberMeChanged(it.isFocused)) }
            .testTag("username"),
        textStyle = SigninTextStyle,
        label = { Text(text = stringResource(id = R.string.username)) },
        isError = state.usernameError.collectAsState().value.message.isNotEmpty(),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Email, imeAction = ImeAction.Next
        ),
        singleLine = true,
        colors = defaultTextFieldColors()
    )
}

/**
 * Password text field
 */
@Composable
fun PasswordInput(modifier: Modifier, state: SignInUiState, onAction: (SignInAction) -> Unit) {
    // Read during composition so the onDone callback, which runs later, can clear focus.
    val focusManager = LocalFocusManager.current
    // On the keyboard's Done key, focus is cleared (which can hide the keyboard). Then
    // SubmitClicked is sent only if signInButtonEnabled is true at that moment, so the key follows
    // the same enable rule as the button.
    TextField(
        value = state.password.collectAsState().value,
        onValueChange = { onAction(SignInAction.PasswordChanged(it)) },
        modifier = modifier.testTag("password"),
        label = { Text(text = stringResource(id = R.string.password)) },
        isError = state.passwordError.collectAsState().value.message.isNotEmpty(),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Password, imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = {
            focusManager.clearFocus()
            if (state.signInButtonEnabled.value) {
                onAction(SignInAction.SubmitClicked)
            }
        }),
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        textStyle = SigninTextStyle,
        colors = defaultTextFieldColors()
    )
}

/**
 * Custom button for sign in
 */
@Composable
fun SignInButton(modifier: Modifier, state: SignInUiState, onAction: (SignInAction) -> Unit) {
    // The button's enabled flag is collected from the same signInButtonEnabled flow that the
    // password Done key checks. Both paths send an identical SubmitClicked.
    BlueButton(
        onClick = { onAction(SignInAction.SubmitClicked) },
        modifier = modifier.testTag("signin"),
        enabled = state.signInButtonEnabled.collectAsState().value,
        text = stringResource(id = R.string.signin_button_text)
    )
}

/**
 * Forgot password button (link)
 */
@Composable
fun ForgotPasswordText(modifier: Modifier, onAction: (SignInAction) -> Unit) {
    // The full-width Box centres the link; the caller's modifier is applied to the TextButton, not
    // the Box.
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The link sends ClearClicked, which the handler turns into a dialogState change rather
        // than a field reset.
        TextButton(
            onClick = { onAction(SignInAction.ClearClicked) },
            modifier = modifier.testTag("forgot_username_or_password")
        ) { Text(text = stringResource(id = R.string.forgot_username_or_password)) }
    }
}

@Composable
fun ErrorText(modifier: Modifier, message: StateFlow<MessageData>) {
    // The semantics are replaced by a polite live region, so screen readers announce a new error
    // without interrupting current speech. focusable(false) keeps the text out of keyboard focus.
    Text(
        text = message.collectAsState().value.message,
        modifier = modifier
            .focusable(false)
            .clearAndSetSemantics {
                liveRegion = LiveRegionMode.Polite
                // Prefers the detail text for accessibility. For example, with detail null and
                // message "Required", "Required" is read out.
                contentDescription = message.value.detail ?: message.value.message
            },
        color = MaterialTheme.colors.error,
        style = MaterialTheme.typography.caption
    )
}

@Composable
fun HintText(state: SignInUiState) {
    // An empty hint leaves the Text out of the layout entirely instead of drawing an empty line.
    if (state.hintMessage.collectAsState().value.isNotEmpty()) {
        Text(
            text = state.hintMessage.collectAsState().value,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            fontSize = 24.sp,
            fontWeight = FontWeight.Light,
            fontFamily = FontFamily.SansSerif,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun SignInLogo(state: SignInUiState) {
    // Only View.VISIBLE shows the logo; INVISIBLE and GONE both leave it out, so neither keeps its
    // space.
    if (state.logoVisibility.collectAsState().value == View.VISIBLE) {
        Image(
            painter = painterResource(id = R.drawable.ic_logo),
            contentDescription = stringResource(id = R.string.about),
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            alignment = Alignment.Center
        )
    }
}

@Composable
fun defaultTextFieldColors(): TextFieldColors {
    // Shared by both text fields. The transparent background means focus and error are shown by
    // the label and indicator line, which use darkBlue when focused and UnfocusedFieldColor
    // otherwise.
    return TextFieldDefaults.textFieldColors(
        backgroundColor = Color.Transparent,
        cursorColor = colorResource(id = R.color.darkBlue),
        focusedLabelColor = colorResource(id = R.color.darkBlue),
        unfocusedLabelColor = UnfocusedFieldColor,
        focusedIndicatorColor = colorResource(id = R.color.darkBlue),
        unfocusedIndicatorColor = UnfocusedFieldColor
    )
}
