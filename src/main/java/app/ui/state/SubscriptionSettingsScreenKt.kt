/*
 * Builds the Compose screen for notification subscription settings: a trip summary card, a weekday
 * selector, time and alert settings, and a card of on/off options, all themed by AppTheme.
 * SubscriptionSettingsScreen reads each piece of state from a ScheduleFormState, then passes it
 * with the caller's callbacks to SubscriptionSettingsScreenLambda, which it builds and then
 * invokes. Toggle rows share a MutableStateFlow<Boolean> with the caller: a tap writes the flow,
 * and collectAsState reads it back to redraw and re-announce. Weekday selection is not stored
 * here: taps go to DayOfWeekToggleFunction, and the circles are redrawn from whatever list is
 * passed back in. Each tappable group merges its children and replaces their semantics with one
 * composed description, so a screen reader reads it as a single item.
 */
package app.ui.state

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.Toggle
import app.ui.theme.AppTheme
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.domain.models.DayOfWeek
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.DayOfWeekToggleFunction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.EnableFlagFunction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.TimeIntervalUpdater
import androidx.compose.runtime.currentComposer
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.NotificationPermissionRequester
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.OpenWindowInfoAction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.ReloadTimeFunction
import au.com.calvelix.travel.application.presentation.notification.subscriptionsettings.SettingsCallbackFunction
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Draws one 36dp weekday circle. The outer box paints circleColor, and its 2dp padding leaves a
 * ring of that color around the inner fill, which is backgroundColor. The chosen colors come from
 * the caller; this view only uses isSelected to build the spoken text.
 */
@Composable
fun DayOfWeekView(
  isSelected: Boolean,
  dayOfWeek: DayOfWeek,
  letter: String,
  accessibility: String,
  backgroundColor: Color,
  textColor: Color,
  circleColor: Color,
  onClick: (DayOfWeek) -> Unit
) {
  // A remembered interaction source is passed to clickable with a null indication, so a tap shows
  // no ripple.
  val interactionSource = remember { MutableInteractionSource() }
  // Reads the spoken selection state from a resource chosen by isSelected, so the announcement
  // follows the same flag as the colors.
  val selectionText = stringResource(
    if (isSelected) R.string.title_selected else R.string.accessibility_not_selected,
  )
  val dayOfWeekSr = stringResource(R.string.accessibility_day_of_week)
  // Joins the three spoken parts as "S. A. D.", where S is selectionText, A is accessibility and D
  // is dayOfWeekSr, so a screen reader speaks state, day and role in that order.
  val a11yText = "$selectionText. $accessibility. $dayOfWeekSr."
  // semantics(true) merges this circle into one accessibility node with a11yText, and
  // clearAndSetSemantics stops the inner letter Text from being announced on its own. The tap
  // forwards this view's dayOfWeek to onClick.
  Box(
    modifier = Modifier
      .size(36.dp)
      .background(circleColor, CircleShape)
      .padding(2.dp)
      .semantics(true) { contentDescription = a11yText }
      .clickable(interactionSource, null) { onClick(dayOfWeek) }
      .clearAndSetSemantics { },
  ) {
    // matchParentSize fills the area left inside the 2dp padding, which keeps the ring visible.
    Box(
      modifier = Modifier
        .matchParentSize()
        .background(backgroundColor, CircleShape),
      contentAlignment = Alignment.Center,
    ) {
      Text(
        modifier = Modifier.padding(bottom = 1.dp),
        text = letter,
        color = textColor,
        fontSize = 19.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
      )
    }
  }
}

/**
 * Lays out the seven day circles in one row, Monday first and Sunday last, spread out with
 * SpaceBetween. A day counts as selected when selectedWeekDays contains it. An empty list leaves
 * every circle unselected, and a repeated day changes nothing.
 */
@Composable
fun DaysOfTheWeek(
  modifier: Modifier,
  selectedWeekDays: List<DayOfWeek>,
  dayOfWeekAction: DayOfWeekToggleFunction
) {
  // One ring color for all days; only the fill and letter colors switch on selection. Selected is
  // the selected-background resource with white text, and unselected is white with the
  // unselected-text resource.
  val circleColor = colorResource(id = R.color.ui_disabled)
  val selectedBackgroundColor = colorResource(id = R.color.subscription_settings_selected_background_color)
  val unselectedBackgroundColor = Color.White
  val selectedTextColor = Color.White
  val unselectedTextColor = colorResource(id = R.color.subscription_settings_unselected_text)
  Row(
    modifier = modifier
      .fillMaxWidth()
      .padding(vertical = 16.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
  ) {
    // Each entry: day, letter string resource, accessibility string resource
    val days = listOf(
      Triple(DayOfWeek.MONDAY, R.string.subscription_settings_monday_1, R.string.subscription_settings_monday_2),
      Triple(DayOfWeek.TUESDAY, R.string.subscription_settings_tuesday_1, R.string.subscription_settings_tuesday_2),
      Triple(DayOfWeek.WEDNESDAY, R.string.subscription_settings_wednesday_1, R.string.subscription_settings_wednesday_2),
      Triple(DayOfWeek.THURSDAY, R.string.subscription_settings_thursday_1, R.string.subscription_settings_thursday_2),
      Triple(DayOfWeek.FRIDAY, R.string.subscription_settings_friday_1, R.string.subscription_settings_friday_2),
      Triple(DayOfWeek.SATURDAY, R.string.subscription_settings_saturday_1, R.string.subscription_settings_saturday_2),
      Triple(DayOfWeek.SUNDAY, R.string.subscription_settings_sunday_1, R.string.subscription_settings_sunday_2),
    )
    // Destructures each Triple into its day and its two string resources. The letter is drawn, and
    // the accessibility string is spoken in place of the letter.
    for ((day, letterRes, accessibilityRes) in days) {
      val isSelected = selectedWeekDays.contains(day)
      // The click lambda calls dayOfWeekAction with the loop's own day, which ignores the value
      // DayOfWeekView passes back. Both are the same day.
      DayOfWeekView(
        isSelected = isSelected,
        dayOfWeek = day,
        letter = stringResource(letterRes),
        accessibility = stringResource(accessibilityRes),
        backgroundColor = if (isSelected) selectedBackgroundColor else unselectedBackgroundColor,
        textColor = if (isSelected) selectedTextColor else unselectedTextColor,
        circleColor = circleColor,
        onClick = { dayOfWeekAction(day) },
      )
    }
  }
}

/**
 * Section heading above the notify-me card, with 32dp above it and 16dp below it.
 */
@Composable
fun NotifyMeAboutTitle() {
  Text(
    modifier = Modifier.padding(top = 32.dp, bottom = 16.dp),
    text = stringResource(
      R.string.app_notification_subscription_subscription_settings_title_notify_me_about,
    ),
    color = colorResource(id = R.color.text_heading),
    fontWeight = FontWeight.Bold,
  )
}

/**
 * A full-width row with a label and a Toggle, both bound to one MutableStateFlow. Tapping anywhere
 * on the row flips the flow's value, and collectAsState recomposes the row so the visual state and
 * the spoken on/off text update together.
 */
@Composable
fun TextAndToggle(
  text: String,
  extraAccessibilityText: String,
  toggleState: MutableStateFlow<Boolean>
) {
  val checkedState by toggleState.collectAsState()
  // An empty extra text adds nothing. Otherwise it is wrapped as " E. " so it reads as its own
  // sentence between the label and the state.
  val accSpace = if (extraAccessibilityText.isNotEmpty()) " $extraAccessibilityText. " else ""
  val toggleText = if (checkedState) {
    stringResource(R.string.accessibility_toggle_value_on)
  } else {
    stringResource(R.string.accessibility_toggle_value_off)
  }
  // With label T, extra E and state word V, this gives "T. E. V.". With no extra it gives "T.V.",
  // because accSpace adds no space in that case.
  val accString = "$text.$accSpace$toggleText."
  // The modifier order matters: the merged description is set first, the click is attached to the
  // same node, and clearAndSetSemantics then hides the child Text and Toggle. The padding comes
  // last, so it sits inside the clickable area.
  Row(
    Modifier
      .fillMaxWidth()
      .semantics(mergeDescendants = true) {
        contentDescription = accString
      }
      .clickable { toggleState.value = !toggleState.value }
      .clearAndSetSemantics { }
      .padding(16.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
      text = text,
      modifier = Modifier.weight(1f),
      color = colorResource(
        id = R.color.text_secondary,
      ),
    )
    // focusable(enabled = false) keeps the Toggle from being a second focus stop. It shares
    // toggleState with the row, so both change the same value.
    Toggle(
      modifier = Modifier
        .padding(start = 16.dp)
        .focusable(enabled = false),
      toggleState = toggleState,
    )
  }
}

/**
 * Section heading followed by an info icon button, which passes infoButtonAction straight through
 * as its click handler.
 */
@Composable
fun SendNotificationsTitle(infoButtonAction: OpenWindowInfoAction) {
  Row(
    modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
      text = stringResource(
        R.string.app_notification_subscription_subscription_settings_title_send_notifications,
      ),
      color = colorResource(id = R.color.text_heading),
      fontWeight = FontWeight.Bold,
    )
    IconButton(
      onClick = infoButtonAction,
      content = {
        Icon(
          painter = painterResource(id = R.drawable.icon_circle_i),
          contentDescription = "onInfoIconClick",
        )
      },
    )
  }
}

/**
 * Wraps the send-me settings in a white card with 4dp corners and forwards every argument to
 * SendMeNotificationsCardBody under new names.
 */
@Suppress("LongParameterList")
@Composable
fun SendMeNotificationsCard(
  weekDays: List<DayOfWeek>,
  dayOfWeekAction: DayOfWeekToggleFunction,
  startingTimeText: String,
  errorBelowStartingFrom: String,
  endingTimeText: String,
  startFromAction: ReloadTimeFunction,
  sendAlertsForAction: EnableFlagFunction
) {
  // The argument names change on the way in: weekDays becomes subscriptions, dayOfWeekAction
  // becomes onSubscriptionChange, startFromAction becomes onSendMeClick, sendAlertsForAction
  // becomes onDeliveryClick, and the three texts become summaryText, subtitle and detailText.
  Card(
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(4.dp),
    backgroundColor = Color.White,
    content = {
      SendMeNotificationsCardBody(
        subscriptions = weekDays,
        onSubscriptionChange = dayOfWeekAction,
        onSendMeClick = startFromAction,
        onDeliveryClick = sendAlertsForAction,
        summaryText = startingTimeText,
        subtitle = errorBelowStartingFrom,
        detailText = endingTimeText,
      ).invoke(currentComposer, 0)
    },
  )
}

/**
 * Stacks three toggle rows, for disruptions, start-trip alerts and access restrictions, in one
 * card. The rows are split by dividers inset 16dp on each side. Each row writes straight into the
 * flow passed for it.
 */
@Composable
fun NotifyMeAboutCard(
  checkBoxDisruptions: MutableStateFlow<Boolean>,
  checkBoxStartTripAlert: MutableStateFlow<Boolean>,
  checkBoxAccessRestrictions: MutableStateFlow<Boolean>
) {
  Card(
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(4.dp),
    backgroundColor = Color.White,
    content = {
      Column {
        // The first two rows pass an empty extra text, so each announces only its label and on/off
        // state.
        TextAndToggle(
          text = stringResource(
            R.string.app_notification_subscription_subscription_settings_option_disruption,
          ),
          "",
          toggleState = checkBoxDisruptions,
        )
        Divider(
          modifier = Modifier.padding(horizontal = 16.dp),
          color = colorResource(id = R.color.ui_disabled),
        )
        TextAndToggle(
          text = stringResource(
            R.string.app_notification_subscription_subscription_settings_option_start_trip_alert,
          ),
          "",
          toggleState = checkBoxStartTripAlert,
        )
        Divider(
          modifier = Modifier.padding(horizontal = 16.dp),
          color = colorResource(id = R.color.ui_disabled),
        )
        TextAndToggle(
          text = stringResource(
            R.string.app_notification_subscription_subscription_settings_option_restrictions,
          ),
          extraAccessibilityText = stringResource(
            R.string.app_notification_subscription_subscription_settings_option_restrictions_accessibility,
          ),
          toggleState = checkBoxAccessRestrictions,
        )
        // Shows the restrictions explanation as visible text. clearAndSetSemantics hides it from
        // accessibility, because the restrictions toggle row already speaks the same string as its
        // extra text.
        Text(
          modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .clearAndSetSemantics { },
          text = stringResource(
            R.string.app_notification_subscription_subscription_settings_option_restrictions_accessibility,
          ),
          color = colorResource(id = R.color.text_secondary_dark),
        )
      }
    },
  )
}

/**
 * Entry composable for the screen. It gathers every field the body needs from the form state and
 * wraps the body in AppTheme.
 */
@Suppress("LongMethod", "LongParameterList")
@Composable
fun SubscriptionSettingsScreen(
  closeAction: SettingsCallbackFunction,
  subscriptionSettingsScreenLateConfig: ScheduleFormState,
  infoButtonAction: OpenWindowInfoAction,
  startFromAction: ReloadTimeFunction,
  sendAlertsForAction: EnableFlagFunction,
  dayOfWeekAction: DayOfWeekToggleFunction,
  onEndTimeAction: TimeIntervalUpdater,
  primaryButtonTitle: String,
  primaryButtonAction: NotificationPermissionRequester,
) {
  val keyboardController = LocalSoftwareKeyboardController.current
  // Each remember has no key, so every property is read once on first composition and the same
  // object is reused on later recompositions. A different form-state instance passed in later is
  // not re-read for these values, though the instance itself is still passed down directly.
  val header = remember { subscriptionSettingsScreenLateConfig.title }
  val showLoading = remember { subscriptionSettingsScreenLateConfig.showLoading }
  val modeIconResourceFlow = remember { subscriptionSettingsScreenLateConfig.modeIconDrawableRes }
  val fromStationNameFlow = remember { subscriptionSettingsScreenLateConfig.fromStationName }
  val toStationNameFlow = remember { subscriptionSettingsScreenLateConfig.toStationName }
  val tripDetailsDescriptionFlow = remember { subscriptionSettingsScreenLateConfig.tripDetailsContainerA11Y }
  val startingTimeText = remember { subscriptionSettingsScreenLateConfig.startingTimeText }
  val errorBelowStartingFrom = remember { subscriptionSettingsScreenLateConfig.errorBelowStartingFrom }
  val endingTimeText = remember { subscriptionSettingsScreenLateConfig.endingTimeText }
  // Uses the form state's duration property as the end-time picker's visibility state, and passes
  // it with onEndTimeAction.
  val showEndTimePicker = remember { subscriptionSettingsScreenLateConfig.duration }
  val weekDays = remember { subscriptionSettingsScreenLateConfig.weekDays }
  val checkboxDisruptions = remember { subscriptionSettingsScreenLateConfig.checkBoxDisruptions }
  val checkboxStartTripAlert = remember { subscriptionSettingsScreenLateConfig.checkBoxStartTripAlert }
  val checkboxAccessRestrictions = remember { subscriptionSettingsScreenLateConfig.checkBoxAccessRestrictions }
  val showTripDetails = remember { subscriptionSettingsScreenLateConfig.showTripDetails }
  val errorAboveCTA = remember { subscriptionSettingsScreenLateConfig.errorAboveCTA }
  AppTheme {
    // Arguments are positional, so their order must match the parameter order of
    // SubscriptionSettingsScreenLambda. The keyboard controller from the composition local is
    // passed down with the other values.
    SubscriptionSettingsScreenLambda(
      subscriptionSettingsScreenLateConfig,
      showEndTimePicker,
      onEndTimeAction,
      closeAction,
      header,
      showLoading,
      showTripDetails,
      modeIconResourceFlow,
      fromStationNameFlow,
      toStationNameFlow,
      tripDetailsDescriptionFlow,
      infoButtonAction,
      weekDays,
      dayOfWeekAction,
      startingTimeText,
      errorBelowStartingFrom,
      endingTimeText,
      startFromAction,
      sendAlertsForAction,
      checkboxDisruptions,
      checkboxStartTripAlert,
      checkboxAccessRestrictions,
      errorAboveCTA,
      keyboardController,
      primaryButtonAction,
      primaryButtonTitle,
    )
      .invoke() // the body is a composable object: built, then composed
  }
}

/**
 * Draws nothing when show is false. Otherwise it shows a white card with the option heading, an
 * optional mode icon, and the from and to station names.
 */
@Suppress("LongMethod", "LongParameterList")
@Composable
fun TripDetailsCard(
  show: Boolean,
  modeIconResource: Int?,
  fromStationName: String,
  toStationName: String,
  a11y: String,
) {
  if (show) {
    // semantics(true) merges the card, and clearAndSetSemantics replaces everything inside with
    // the single a11y string. As a result the heading, icon and station texts are never read one
    // by one.
    Card(
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 16.dp)
        .semantics(true) { }
        .clearAndSetSemantics { contentDescription = a11y },
      shape = RoundedCornerShape(4.dp),
      backgroundColor = Color.White,
      content = {
        Column(
          modifier = Modifier.padding(16.dp),
        ) {
          Text(
            text = stringResource(
              R.string.app_notification_subscription_subscription_settings_notify_option_heading,
            ),
            color = colorResource(id = R.color.text_heading),
            fontWeight = FontWeight.Medium,
          )
          // The icon is drawn only when a drawable id is given. A null id drops the image and its
          // 16dp vertical padding, so the station names move up under the heading. Its null
          // contentDescription adds nothing, since the card's a11y text covers it.
          modeIconResource?.let {
            Image(
              modifier = Modifier
                .padding(vertical = 16.dp)
                .width(20.dp)
                .wrapContentHeight(),
              painter = painterResource(
                id = it,
              ),
              contentDescription = null,
            )
          }
          // The 8dp bottom padding separates the origin name from the destination name below it.
          Text(
            modifier = Modifier.padding(bottom = 8.dp),
            text = fromStationName,
            color = colorResource(id = R.color.text_secondary),
            fontWeight = FontWeight.Medium,
          )
          Text(
            text = toStationName,
            color = colorResource(id = R.color.text_secondary),
            fontWeight = FontWeight.Medium,
          )
        }
      },
    )
  }
}
