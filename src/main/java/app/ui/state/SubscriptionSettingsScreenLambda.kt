/*
 * Composes the whole subscription settings screen: a time picker dialog driven by the form state,
 * followed by a Scaffold with a top bar and the scrollable content. Each invoke reads the dialog
 * flag and the passenger/interval pair, then wraps the screen's flows and callbacks into the top
 * bar object and a SubscriptionSettingsContent instance. Both wrappers are built fresh on every
 * recomposition and hold no state of their own.
 */
package app.ui.state

import androidx.compose.runtime.currentComposer
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.flow.BooleanFlow
import app.picker.MinuteInterval
import app.picker.PassengerCount
import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.DayOfWeekToggleFunction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.EnableFlagFunction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.NotificationPermissionRequester
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.OpenWindowInfoAction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.ReloadTimeFunction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.SettingsCallbackFunction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.TimeIntervalUpdater
import app.galretor.timepicker.TimePickerDialog
import locationpicker.TimeoutCallback

/**
 * Holds every flow and callback the screen needs and forwards them to the dialog, the top bar and
 * the content, so no flow is collected twice for the same purpose.
 */
class SubscriptionSettingsScreenLambda(
  private val viewModel: ScheduleFormState,
  private val uiState: BooleanFlow<Pair<PassengerCount, MinuteInterval>>,
  private val onTypeChanged: TimeIntervalUpdater,
  private val onNavigateUp : SettingsCallbackFunction,
  private val screenTitle: BooleanFlow<String>,
  private val isScreenLoading: BooleanFlow<Boolean>,
  private val isSaveEnabled: BooleanFlow<Boolean>,
  private val badgeCount: BooleanFlow<Int?>,
  private val firstLabel: BooleanFlow<String>,
  private val secondLabel: BooleanFlow<String>,
  private val thirdLabel: BooleanFlow<String>,
  private val onRefresh: OpenWindowInfoAction,
  private val subscriptionList: BooleanFlow<List<DayOfWeek>>,
  private val onItemClick: DayOfWeekToggleFunction,
  private val primaryText: BooleanFlow<String>,
  private val secondaryText: BooleanFlow<String>,
  private val tertiaryText: BooleanFlow<String>,
  private val onPrimaryClick: ReloadTimeFunction,
  private val onSecondaryClick: EnableFlagFunction,
  private val isEmailOn: BooleanFlow<Boolean>,
  private val isSmsOn: BooleanFlow<Boolean>,
  private val isPushOn: BooleanFlow<Boolean>,
  private val snackbarMessage: BooleanFlow<String>,
  private val keyboardController: SoftwareKeyboardController?,
  private val onDismiss: NotificationPermissionRequester,
  private val pageTitle: String,
) : @Composable () -> Unit {

  /**
   * The dialog is emitted before the Scaffold and outside it, so its visibility depends only on
   * the form state, not on the scaffold layout.
   */
  @Composable
  override fun invoke() {
    // Time picker dialog
    val showDialog1 = viewModel.showEndTimeDialog.collectAsState().value
    // The pair is split into its passenger count and minute interval. Both reads subscribe to the
    // same flow, so either half changing recomposes this scope.
    val passengerType = uiState.collectAsState().value.first
    val currentSelection = uiState.collectAsState().value.second
    TimePickerDialog(
      showDialog1,
      passengerType,
      currentSelection,
      TimeoutCallback(viewModel, 2),
      TimePickedHandler2(viewModel, onTypeChanged),
    )

    // Scaffold with top bar and content
    val onNavigateUp = onNavigateUp
    // These locals shadow the properties with the same references, so they change nothing about
    // what is passed on.
    val isScreenLoading = isScreenLoading
    // Receives the title and loading flows themselves, so the top bar collects them inside its own
    // scope.
    val topBar = SettingsCardBody(
      onNavigateUp, screenTitle, isScreenLoading,
    )

    val isSaveEnabled = isSaveEnabled
    val badgeCount = badgeCount
    val firstLabel = firstLabel
    val secondLabel = secondLabel
    val thirdLabel = thirdLabel
    val subscriptionList = subscriptionList
    val primaryText = primaryText
    val secondaryText = secondaryText
    val tertiaryText = tertiaryText
    val errorMessage = snackbarMessage
    val onDismiss = onDismiss
    val pageTitle = pageTitle
    val isEmailOn1 = isEmailOn
    val isSmsOn1 = isSmsOn
    // Arguments bind by position to the constructor's parameters, so moving one entry rebinds
    // every value after it without a compile error whenever the types match.
    val content = SubscriptionSettingsContent(
      isScreenLoading,
      isSaveEnabled,
      badgeCount,
      firstLabel,
      secondLabel,
      thirdLabel,
      onRefresh,
      subscriptionList,
      onItemClick,
      primaryText,
      secondaryText,
      tertiaryText,
      onPrimaryClick,
      onSecondaryClick,
      isEmailOn1,
      isSmsOn1,
      isPushOn,
      errorMessage,
      keyboardController,
      onDismiss,
      pageTitle
    )

    // The Scaffold passes its computed inner padding to the content's invoke, which applies its
    // own horizontal padding inside that.
    Scaffold(
      topBar = { topBar.invoke(currentComposer, 0) },
      content = { content(it) } // composed through its own invoke, as the class is no Function3
    )
  }
}
