/*
 * Builds the scrollable body of the subscription settings screen as a composable function object
 * that takes the scaffold padding. On each recomposition it collects the injected flows into plain
 * values and hands them to the trip details card, the notifications card and the notify-me card,
 * then shows an optional error label and a primary button. The overlay flag is read both to decide
 * whether touches are swallowed and to build the layer block, so the two always follow the same
 * value. The only state kept is the remembered scroll position and the remembered click handler.
 */
package app.ui.state

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.flow.BooleanFlow
import app.ui.compose.GraphicsAlphaBlock
import app.ui.compose.PrimaryButton as primaryButton
import app.ui.theme.AppColors
import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.DayOfWeekToggleFunction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.EnableFlagFunction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.NotificationPermissionRequester
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.OpenWindowInfoAction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.ReloadTimeFunction

/**
 * Renders the scaffold body content: the scrollable column of cards.
 * While the overlay is visible, pointer input on the container is
 * intercepted. The error label only appears when [errorMessage] is
 * non-empty.
 */
class SubscriptionSettingsContent(
  private val isOverlayVisible: BooleanFlow<Boolean>,
  private val isLoading: BooleanFlow<Boolean>,
  private val itemCount: BooleanFlow<Int?>,
  private val title: BooleanFlow<String>,
  private val subtitle: BooleanFlow<String>,
  private val message: BooleanFlow<String>,
  private val onBack: OpenWindowInfoAction,
  private val subscriptions: BooleanFlow<List<DayOfWeek>>,
  private val onSubscriptionToggled: DayOfWeekToggleFunction,
  private val headerText: BooleanFlow<String>,
  private val footerText: BooleanFlow<String>,
  private val footnoteText: BooleanFlow<String>,
  private val onPrimaryAction: ReloadTimeFunction,
  private val onSecondaryAction: EnableFlagFunction,
  private val isNotifyEmail: BooleanFlow<Boolean>,
  private val isNotifySms: BooleanFlow<Boolean>,
  private val isNotifyPush: BooleanFlow<Boolean>,
  private val errorMessage: BooleanFlow<String>,
  private val keyboardController: SoftwareKeyboardController?,
  private val onRetry: NotificationPermissionRequester,
  private val buttonLabel: String,
) : @Composable (PaddingValues) -> Unit {

  /**
   * Every flow read here with collectAsState subscribes this scope, so a new value in any of them
   * recomposes the whole column.
   */
  @Composable
  @Suppress("LongMethod")
  override fun invoke(values: PaddingValues) {
    // When this becomes false, the plain Modifier below replaces the pointerInput modifier, so the
    // gesture coroutine is cancelled and touches reach the content again.
    val overlayVis = isOverlayVisible.collectAsState().value
    val handTapGesture = if (overlayVis) {
      Modifier.pointerInput(Unit) {
        // Swallow pointer events so the content beneath cannot be used
        awaitPointerEventScope {
          // The endless loop suspends on each awaitPointerEvent and ends only when the modifier
          // leaves the chain and its coroutine is cancelled.
          while (true) {
            // PointerEventPass.Initial runs from parent to children, so the changes are consumed
            // before any child in the column sees them.
            awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
          }
        }
      }
    } else {
      Modifier
    }
    // The interceptor comes first so it covers the full area, padding included. The background is
    // applied before the padding so the colour fills the horizontal insets, and the scroll comes
    // after the padding so the 16 dp inset stays fixed while the cards scroll inside it.
    val innerModifier = handTapGesture
      .graphicsLayer(GraphicsAlphaBlock(isOverlayVisible.collectAsState().value))
      .background(colorResource(R.color.cpc_existing_cards_select_background))
      .padding(horizontal = 16.dp)
      .verticalScroll(rememberScrollState())

    Column(
      modifier = innerModifier,
      verticalArrangement = Arrangement.Top,
    ) {
      // Arguments are positional, so their order must match the card's parameter order.
      TripDetailsCard(
        isLoading.collectAsState().value,
        itemCount.collectAsState().value,
        title.collectAsState().value,
        subtitle.collectAsState().value,
        message.collectAsState().value,
      )
      SendNotificationsTitle(infoButtonAction = onBack)
      SendMeNotificationsCard(
        subscriptions.collectAsState().value,
        onSubscriptionToggled,
        headerText.collectAsState().value,
        footerText.collectAsState().value,
        footnoteText.collectAsState().value,
        startFromAction = onPrimaryAction,
        sendAlertsForAction = onSecondaryAction,
      )
      NotifyMeAboutTitle()
      // The flows themselves are passed rather than their values, so they are collected inside
      // that card and do not recompose this scope.
      NotifyMeAboutCard(
        isNotifyEmail, isNotifySms, isNotifyPush,
      )
      // An empty string hides the label. Any other text, even a single space, shows it with 16 dp
      // above.
      if (errorMessage.collectAsState().value.isNotEmpty()) {
        Text(
          text = errorMessage.collectAsState().value,
          modifier = Modifier.padding(top = 16.dp),
          style = MaterialTheme.typography.body2.copy(color = AppColors.ErrorText),
        )
      }
      // Keyed on both inputs, so the same HideKeyboardAction is reused across recompositions and
      // rebuilt only when the controller or the callback changes.
      val onClick = remember(keyboardController, onRetry) {
        HideKeyboardAction(keyboardController, onRetry)
      }
      // The 32 dp top padding separates the button from the last card or the error label.
      primaryButton(
        Modifier.padding(
          top = 32.dp,
          bottom = 16.dp,
        ),
        true,
        onClick = onClick,
        text = buttonLabel,
      )
    }
  }
}
