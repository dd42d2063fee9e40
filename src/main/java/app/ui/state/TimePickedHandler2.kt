package app.ui.state

import app.picker.MinuteInterval
import app.picker.PassengerCount

/**
 * Closes the end time dialog and passes the picked time on to [onTimeSelected].
 */
internal class TimePickedHandler2(
    private val viewModel: ScheduleFormState,
    private val onTimeSelected: (PassengerCount, MinuteInterval) -> Unit
) : Function2<PassengerCount, MinuteInterval, Unit> {
    override fun invoke(hours: PassengerCount, minutes: MinuteInterval) {
        // Cleared before the callback, so the dialog closes even if onTimeSelected throws.
        viewModel.showEndTimeDialog.value = false
        onTimeSelected(hours, minutes)
    }
}
