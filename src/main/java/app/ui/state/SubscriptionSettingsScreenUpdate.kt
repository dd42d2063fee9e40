/*
 * Adapts a fixed set of callbacks, the form state and a button title into one call to
 * SubscriptionSettingsScreen, exposed as a parameterless composable function object.
 */
package app.ui.state

import androidx.compose.runtime.Composable
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.DayOfWeekToggleFunction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.EnableFlagFunction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.NotificationPermissionRequester
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.OpenWindowInfoAction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.ReloadTimeFunction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.SettingsCallbackFunction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.TimeIntervalUpdater

/**
 * The constructor parameter names do not match the screen's parameter names, so the mapping below
 * is the only place that fixes which callback drives which action.
 */
class SubscriptionSettingsScreenUpdate(
  private val onBack: SettingsCallbackFunction,
  private val viewModel: ScheduleFormState,
  private val onPrimaryAction: OpenWindowInfoAction,
  private val onSecondaryAction: ReloadTimeFunction,
  private val onRetry: EnableFlagFunction,
  private val onItemClick: DayOfWeekToggleFunction,
  private val onTypeChanged: TimeIntervalUpdater,
  private val pageTitle: String,
  private val onDismiss: NotificationPermissionRequester,
  private val changedFlags: Int, ) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    // Named arguments bind each callback explicitly, for example onSecondaryAction to
    // startFromAction and onRetry to sendAlertsForAction. Reordering the list therefore does not
    // change which action each callback drives.
    SubscriptionSettingsScreen(
      closeAction = onBack,
      subscriptionSettingsScreenLateConfig = viewModel,
      infoButtonAction = onPrimaryAction,
      startFromAction = onSecondaryAction,
      sendAlertsForAction = onRetry,
      dayOfWeekAction = onItemClick,
      onEndTimeAction = onTypeChanged,
      primaryButtonTitle = pageTitle,
      primaryButtonAction = onDismiss,
    )
  }
}
