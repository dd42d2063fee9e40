package app.ui.state

import app.picker.MinuteInterval
import app.picker.PassengerCount
import au.com.calvelix.travel.application.domain.models.DayOfWeek
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The state of the ScheduleForm
 */
class ScheduleFormState {

    /**
     * Every field is a MutableStateFlow, so a collector gets the current value at once and then
     * each change. Text starts empty and flags start false, except showTripDetails, which starts
     * true.
     */
    val title = MutableStateFlow("")

    /**
     * Starts false, so a new form shows no loading indicator.
     */
    val showLoading = MutableStateFlow(false)

    // Mode Icon, Null implies no icon is to be shown
    val modeIconDrawableRes = MutableStateFlow<Int?>(null)

    // From Station Name
    val fromStationName = MutableStateFlow("")

    // To Station Name
    val toStationName = MutableStateFlow("")

    // Trip Details Container's Accessibility Description
    val tripDetailsContainerA11Y = MutableStateFlow("")

    // Days of the week
    val weekDays = MutableStateFlow(emptyList<DayOfWeek>())

    // Show Trip Details Container, false implies to hide it
    val showTripDetails = MutableStateFlow(true)

    // Show Disruption Lift Option, false implies to hide it
    val showDisruptionLift = MutableStateFlow(false)

    // Starting From Time
    val startingTimeText = MutableStateFlow("")

    // Error below Starting From Time
    val errorBelowStartingFrom = MutableStateFlow("")

    // Ending From Time
    val endingTimeText = MutableStateFlow("")

    // Trip Duration
    val duration = MutableStateFlow(Pair(PassengerCount.ONE, MinuteInterval.ZERO))

    // Checkbox states, false implies the checkbox is unchecked
    val checkBoxDisruptions = MutableStateFlow(false)

    /**
     * Also unchecked by default.
     */
    val checkBoxStartTripAlert = MutableStateFlow(false)

    val checkBoxAccessRestrictions = MutableStateFlow(false)

    // Error above CTA
    val errorAboveCTA = MutableStateFlow("")

    // To Show End Time Dialog or Not
    val showEndTimeDialog = MutableStateFlow(false)
}
