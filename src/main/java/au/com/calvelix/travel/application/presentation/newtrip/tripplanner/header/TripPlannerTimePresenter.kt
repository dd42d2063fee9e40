/*
 * Holds the selected departing value and turns it into one label pushed to a TimeTextView.
 * updateState stores the value before rendering, so view must be assigned first. The label is a
 * hint when no time is set; otherwise it joins the leave or arrive word, a day word or date, a
 * separator and the formatted time.
 */
package au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header

import app.datetime.SydneyTime
import app.datetime.TimeFormatter
import app.newtrip.listeners.DepartingValue
import app.newtrip.listeners.TravelDirection
import app.ui.ResourceProvider
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Presenter for the time fields on the trip planner screen
 */
class TripPlannerTimePresenter @Inject constructor(
    private val resourcesSurface: ResourceProvider,
    private val dateUtils: TimeFormatter
) {

    /**
     * Lateinit, so updateState throws if this is not assigned before its first call.
     */
    lateinit var view: TimeTextView

    var state = DepartingValue()

    fun updateState(value: DepartingValue) {
        state = value

        view.setText(value.toDate())
    }

    private fun DepartingValue.toDate(): String {
        val currentTime = with(SydneyTime) { DateTime.now().toSydneyTime() }

        if (time == null) {
            return resourcesSurface.getString(R.string.field_action_hint)
        }

        val timeTypeText = when (type) {
            TravelDirection.LEAVE -> resourcesSurface.getString(R.string.leave_at_option)
            TravelDirection.ARRIVE -> resourcesSurface.getString(R.string.arrive_by_option)
        }

        // Whole calendar days between today and the chosen date; past dates give negative values
        // and fall to the date branch.
        val differenceDays = time?.let { queryTime ->
            Days.daysBetween(
                currentTime.toLocalDate(), queryTime.toLocalDate()
            ).days
        }

        val timeFormattedText = when (differenceDays) {
            0 -> resourcesSurface.getString(R.string.title_today)
            1 -> resourcesSurface.getString(R.string.title_tomorrow)
            else -> when (type) {
                // Only leaving puts the date separator before the date; arriving shows the bare
                // date.
                TravelDirection.LEAVE -> "${resourcesSurface.getString(R.string.date_separator)} ${time?.toString("MMM d") ?: ""}"
                TravelDirection.ARRIVE -> time?.toString("MMM d") ?: ""
            }
        }

        val timeText = resourcesSurface.getString(R.string.selected_time_separator)
        val timePortion = time?.let { dateUtils.formatLocalTime(it, true) } ?: ""

        return "$timeTypeText $timeFormattedText $timeText $timePortion"
    }

    interface TimeTextView {
        fun setText(text: String)
    }
}
