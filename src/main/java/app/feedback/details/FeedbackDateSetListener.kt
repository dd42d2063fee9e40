/*
 * Handles a date picked in the dialog by writing it into the activity's shared calendar. It then
 * shows that date in the details form's date field, both as a numeric date and as an ordinal
 * sentence label. Finally it stores the calendar as the journey's occurrence date.
 */
package app.feedback.details

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.format.SydneyDateFormat
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.help.feedback.details.FeedbackDetailsActivity

class FeedbackDateSetListener(private val activity: FeedbackDetailsActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Only year, month and day change, so the calendar's time-of-day fields keep their earlier
        // values; month arrives zero-based, as Calendar expects.
        activity.calendar.set(year, month, dayOfMonth)
        val date = activity.calendar.time
        val text = SydneyDateFormat.NUMERIC_DATE_FORMAT.format(date)
        activity.binding.details.datePicker.showSelection(
            text,
            activity.getString(
                R.string.on_date,
                SydneyDateFormat.formatDayOrdinalMonthYear(activity.calendar.time)
            ),
            userInput = false
        )
        // Nothing is stored when the presenter has no journey.
        activity.presenter.journey?.occurrenceDate = activity.calendar
    }
}
