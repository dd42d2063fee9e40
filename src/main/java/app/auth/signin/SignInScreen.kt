/*
 * Builds a Compose sign-in screen whose top-level composable turns one-shot event fields of
 * UiState into side effects (finishing the activity, handling the sign-in result, opening the
 * reset-password page), then hands the visible layout to a Scaffold with a back arrow. The body
 * stacks an optional progress bar, a scrolling area (logo, username and password fields,
 * forgot-password link, then either an error or an information banner) and a sign-in button that
 * stays below the scrolling area. The text of both fields and the last focused item live in
 * MutableState holders owned by the caller, so the handlers built here write straight into them.
 * UiState flags decide which field shows error styling and which banner appears, and its alert
 * dialog data is mirrored into local state and drawn after the layout.
 */
package app.auth.signin

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.collections.immutable.persistentListOf

import app.ui.compose.AlertDialogComponent
import app.ui.compose.AlertDialogData
import app.ui.compose.ErrorBanner as errorBanner
import app.ui.compose.InformationBanner as informationBanner
import app.ui.compose.PrimaryButton as primaryButton
import app.ui.input.AppTextField
import app.ui.theme.AppColors
import app.ui.theme.AppTextStyles

import au.com.lansaria.R
import au.com.lansaria.auth.ui.DismissErrorAction
import au.com.lansaria.auth.ui.DispatchEventAction
import au.com.lansaria.auth.ui.LoginAction
import au.com.lansaria.auth.ui.NavigateToMoreInfoAction
import au.com.lansaria.auth.ui.NavigateUpAction
import au.com.lansaria.auth.ui.ShowResetPasswordWebPageAction

/**
 * Each LaunchedEffect is keyed on a single UiState event field, so its block runs again only when
 * that field changes to a different value, not on every recomposition. The same event object
 * therefore triggers its action once.
 */
@Composable
fun signInScreen(uiState: UiState, username: MutableState<String>, password: MutableState<String>,
    lastFocusedItem: MutableState<String>, backNavigation: NavigateUpAction,
    forgetPasswordAction: DispatchEventAction, showResetPasswordWebPage: ShowResetPasswordWebPageAction,
    signInUserAction: LoginAction, moreInfoAction: NavigateToMoreInfoAction,
    resetErrorEvent: DismissErrorAction): Unit {
  // The cast gives null when the context is not an Activity, and the ?. calls below then skip
  // finishing.
  val activity = LocalContext.current as? Activity
  val context = LocalContext.current
  // Keeps the newest lambda, so the effect keyed only on resetPasswordEvent calls the current
  // action and not the one captured when the effect started.
  val currentShowResetPasswordWebPage by rememberUpdatedState(showResetPasswordWebPage)
  // A non-null finishEvent closes the hosting activity. The initial null value, or one that has
  // been cleared, does nothing.
  LaunchedEffect(uiState.finishEvent) {
    if (uiState.finishEvent != null) {
      activity?.finish()
    }
  }
  // A signed-in (or refused) result ends the screen with the matching result for its caller.
  LaunchedEffect(uiState.signInWithLansaRiaStatus) {
    // A new SignInResultHandler is built from the current uiState and activity each time the
    // status changes, and invoke runs it once.
    with(SignInResultHandler(uiState, activity)) { invoke() }
  }
  // Runs only for a non-null event, so the null state at start opens no web page.
  LaunchedEffect(uiState.resetPasswordEvent) {
    if (uiState.resetPasswordEvent != null) {
      currentShowResetPasswordWebPage()
    }
  }
  // showResetPasswordWebPage is not passed down because only the effect above uses it.
  SignInScreenContent(uiState, lastFocusedItem, username, password, backNavigation, forgetPasswordAction,
      signInUserAction, moreInfoAction, resetErrorEvent)
}

/**
 * Opt-in is needed for testTagsAsResourceId, which exposes testTag values such as "username" to UI
 * automation as resource ids.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SignInScreenContent(uiState: UiState, lastFocusedItem: MutableState<String>,
    username: MutableState<String>, password: MutableState<String>, backNavigation: NavigateUpAction,
    forgetPasswordAction: DispatchEventAction, signInUserAction: LoginAction,
    moreInfoAction: NavigateToMoreInfoAction, resetErrorEvent: DismissErrorAction) {
  val focusManager = LocalFocusManager.current
  val alertData = remember { mutableStateOf(AlertDialogData()) }
  val focusRequester = remember { FocusRequester() }
  Scaffold(
      modifier = Modifier.semantics { testTagsAsResourceId = true },
      topBar = {
        TopAppBar(
            title = {},
            navigationIcon = {
              IconButton(onClick = { backNavigation() }) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
              }
            })
      },
      content = { paddingValues ->
        signInContent(Modifier.padding(paddingValues), uiState, lastFocusedItem, username, password,
            forgetPasswordAction, signInUserAction, moreInfoAction, resetErrorEvent)
      })
}

/**
 * Every input arrives as a state holder or action from the caller. The only local state is the
 * focus requesters and the mirrored dialog data.
 */
@Composable
fun signInContent(modifier: Modifier, uiState: UiState, lastFocusedItem: MutableState<String>,
    username: MutableState<String>, password: MutableState<String>, forgetPasswordAction: DispatchEventAction,
    signInUserAction: LoginAction, moreInfoAction: NavigateToMoreInfoAction,
    resetErrorEvent: DismissErrorAction) {
  val focusManager = LocalFocusManager.current
  val alertData = remember { mutableStateOf(AlertDialogData()) }
  val resetErrorState = remember { mutableStateOf(resetErrorEvent) }
  // Attached only to the More info button in the information banner, so it has a target only while
  // that banner is shown.
  val moreInfoFocusRequester = remember { FocusRequester() }
  val context = LocalContext.current
  val progressFocusRequester = remember { FocusRequester() }
  val keyboardController = LocalSoftwareKeyboardController.current
  Column(modifier = modifier.background(Color.White), verticalArrangement = Arrangement.Top,
      content = {
    val loadingContentDesc = stringResource(R.string.loadingIndicatorContentDescription_text)
    if (uiState.showLoading) {
      // Keyed on the loaded string so the semantics object is rebuilt if the text changes.
      // clearAndSetSemantics replaces the bar's own semantics, so accessibility services announce
      // only this description.
      val progressSemantics = remember(loadingContentDesc) { SemanticsDescription(loadingContentDesc) }
      LinearProgressIndicator(modifier = Modifier.fillMaxWidth().focusRequester(progressFocusRequester)
          .clearAndSetSemantics(progressSemantics))
    }
    Column(modifier = Modifier.fillMaxHeight().padding(16.dp).background(Color.White),
        verticalArrangement = Arrangement.Top,
        content = {
      Column(modifier = Modifier.fillMaxSize().weight(1f).verticalScroll(rememberScrollState()), verticalArrangement
          = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally, content = {
        Spacer(modifier = Modifier.height(30.dp))
        signInLogo()
        Spacer(modifier = Modifier.height(30.dp))
        val focusTracker = remember(lastFocusedItem) { FocusUsernameHandler(lastFocusedItem) }
        userNameField(Modifier.onFocusChanged(focusTracker), username, uiState, resetErrorEvent)
        Spacer(modifier = Modifier.height(48.dp))
        val focusPassword = remember(lastFocusedItem) { FocusOrDescribeHandler(lastFocusedItem, 0) }
        val focusable = Modifier.onFocusChanged(focusPassword)
        passwordField(focusable, username, password, uiState.validationErrorMsg, uiState, focusManager, signInUserAction, resetErrorEvent)
        Spacer(modifier = Modifier.height(28.dp))
        forgotPasswordText(modifier = null, forgetPasswordAction = forgetPasswordAction)
        Spacer(modifier = Modifier.height(16.dp))
        if (!uiState.validationErrorMsg.isNullOrEmpty() && !uiState.showInlineError) {
          // Reached when validationErrorMsg is non-empty and showInlineError is false. Example:
          // message "x" with showInlineError true falls to the information banner, and the
          // username field turns red instead. persistentListOf gives an immutable list for the
          // banner.
          val infoList = persistentListOf(stringResource(R.string.signIn_serverError_question),
              stringResource(R.string.signIn_serverError_hint),
              stringResource(R.string.signIn_serverError_possibleSolutionsPrefix))
          // The title comes from a fixed resource, and the lines come from infoList. The message
          // text itself is shown only through the password field label.
          errorBanner(errorMessage = stringResource(R.string.signIn_serverError_title), listOfInfo = infoList,
              listOfInfoLambda = {
                TextButton(onClick = { moreInfoAction() }) {
                  // The error banner's More info button has no focus tracking, unlike the one in
                  // the information banner.
                  Text(text = stringResource(R.string.navigation_uiLabel_moreInfo))
                }
              })
        } else {
          // Shown whenever there is no message, or when the error is shown inline on the username
          // field.
          informationBanner(title = stringResource(R.string.informationBanner_title),
              text = stringResource(R.string.informationBanner_text),
              additionalContent = {
                TextButton(onClick = { moreInfoAction() },
                    modifier = Modifier.focusRequester(moreInfoFocusRequester)
                        .onFocusChanged(FocusOrDescribeHandler(lastFocusedItem, 1))) {
                  // Same label as the error banner's button; focus on this one is recorded with
                  // index 1.
                  Text(text = stringResource(R.string.navigation_uiLabel_moreInfo))
                }
              })
        }
        Spacer(modifier = Modifier.height(8.dp))
      })
      Column(modifier = Modifier.padding(top = 8.dp), verticalArrangement = Arrangement.Top, content
          = {
        val buttonText = stringResource(R.string.signIn_signInButton_uiLabel)
        val onClickAction = remember(keyboardController, signInUserAction, username, password) {
          // Remembered against the keyboard controller, the action and both field holders, so a
          // new submit handler is built only when one of them changes.
          SignInSubmitAction(keyboardController, signInUserAction,
            username, password)
        }
        primaryButton(enabled = true, onClick = onClickAction, text = buttonText)
      })
    })
  })
  // When UiState carries no dialog data, a copy of the previous value is assigned, so the last
  // dialog data is kept. The assignment runs on every recomposition of this function.
  alertData.value = uiState.alertDialogData ?: alertData.value.copy()
  // Drawn after the Column, so the dialog is not part of the scrolling layout.
  AlertDialogComponent(alertData.value)
}

/**
 * Decorative logo with no content description, fixed at 54dp high across the full width and
 * centred.
 */
@Composable
fun signInLogo(): Unit {
  return Image(painter = painterResource(R.drawable.landingPageLogo), contentDescription = null,
      modifier = Modifier.height(54.dp).fillMaxWidth(), alignment = Alignment.Center)
}

/**
 * Error colouring comes from showLoginFailError, but the label and spoken description come from
 * passwordErrorMsg. The caller passes validationErrorMsg, so a null message shows the normal
 * password label and semantic text, and a non-null one replaces both.
 */
@Composable
fun passwordField(modifier: Modifier, username: MutableState<String>, password: MutableState<String>,
    passwordErrorMsg: String?, uiState: UiState, focusManager: FocusManager, signInUserAction: LoginAction,
    resetErrorEvent: DismissErrorAction): Unit {
  val value = password.value
  val isError = uiState.showLoginFailError
  val testTagModifier = modifier.testTag("password")
  val label = passwordErrorMsg ?: stringResource(R.string.inputField_label_password)
  val description = passwordErrorMsg ?: stringResource(R.string.signIn_passwordInput_semantic)
  // Pressing Done on the keyboard goes through SignInKeyboardActionHandler with the focus manager
  // and both field holders, so submitting from the keyboard has the same inputs as the button.
  val keyboardActions = KeyboardActions(onDone = SignInKeyboardActionHandler(focusManager, signInUserAction, username, password))
  val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done)
  val visualTransformation = PasswordVisualTransformation()
  val textStyle = TextStyle.Default.copy(fontSize = 16.sp)
  val colors = getTextFieldColors()
  // Remembered on the holder and the dismiss action, so typing does not build a new handler on
  // each recomposition.
  val onValueChange = remember(password, resetErrorEvent) { SignInValueChangeHandler(password, resetErrorEvent) }
  return AppTextField(value = value, label = label, onValueChange = onValueChange, modifier = testTagModifier,
      textStyle = textStyle, leadingIcon = { Icon(imageVector = Icons.Filled.Lock, contentDescription = null) },
      isError = isError, visualTransformation = visualTransformation, keyboardOptions = keyboardOptions,
      keyboardActions = keyboardActions, singleLine = true, colors = colors, contentDescription = description)
}

/**
 * Error colouring follows showInlineError, not showLoginFailError. ImeAction.Next sends the
 * keyboard's action key to the next focus target, and the Email keyboard type only changes the
 * soft keyboard layout.
 */
@Composable
fun userNameField(modifier: Modifier, username: MutableState<String>, uiState: UiState,
    resetErrorEvent: DismissErrorAction): Unit {
  val testTagModifier = modifier.testTag("username")
  val value = username.value
  val isError = uiState.showInlineError
  val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
  val textStyle = AppTextStyles.inputTextStyle
  val colors = getTextFieldColors()
  // Empty text gives the plain username label; any typed text, even "a", switches to the
  // entered-state label.
  val label = if (username.value.isEmpty()) {
    stringResource(R.string.inputField_label_username)
  } else {
    stringResource(R.string.inputField_label_usernameEntered)
  }
  // Same choice as the label, so accessibility services read the same text that is displayed.
  val description = if (username.value.isEmpty()) {
    stringResource(R.string.inputField_label_username)
  } else {
    stringResource(R.string.inputField_label_usernameEntered)
  }
  val onValueChange = remember(username, resetErrorEvent) { UsernameValueChangeHandler(username, resetErrorEvent) }
  return AppTextField(value = value, label = label, onValueChange = onValueChange, modifier = testTagModifier,
      textStyle = textStyle, leadingIcon = { Icon(imageVector = Icons.Filled.Person, contentDescription = null) },
      isError = isError, keyboardOptions = keyboardOptions, singleLine = true, colors = colors,
      contentDescription = description)
}

/**
 * Layout uses its own Box modifier, and rememberUpdatedState makes the click call the newest
 * action without recreating the button.
 */
@Composable
fun forgotPasswordText(modifier: Modifier?, forgetPasswordAction: DispatchEventAction): Unit {
  val currentForgetPasswordAction by rememberUpdatedState(forgetPasswordAction)
  return Box(modifier = Modifier.wrapContentHeight().fillMaxWidth(), contentAlignment = Alignment.Center, content = {
    TextButton(onClick = { currentForgetPasswordAction() }, modifier = Modifier.testTag("forgot_username_or_password"),
        content = {
      Text(text = stringResource(R.string.forgot_username_or_password))
    })
  })
}

/**
 * Used by both fields: transparent background, theme primary colour when focused,
 * AppColors.UnfocusedColor otherwise, and the theme error colour for the label when isError is
 * set.
 */
@Composable
fun getTextFieldColors(): TextFieldColors {
  return TextFieldDefaults.textFieldColors(
      backgroundColor = Color.Transparent,
      focusedLabelColor = MaterialTheme.colors.primary,
      unfocusedLabelColor = AppColors.UnfocusedColor,
      focusedIndicatorColor = MaterialTheme.colors.primary,
      unfocusedIndicatorColor = AppColors.UnfocusedColor,
      cursorColor = MaterialTheme.colors.primary,
      errorLabelColor = MaterialTheme.colors.error)
}
