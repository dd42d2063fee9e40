/*
 * Receives the picked date and stores it in the activity's dateOfBirthCalendar. It shows the date
 * in the picker view in two formats, then writes it to the presenter's dateOfBirth field and
 * validates it.
 */
package app.onboarding.handlers

import android.app.DatePickerDialog
import android.widget.DatePicker
import app.format.SydneyDateFormat
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationPersonalDetailsActivity

class DateOfBirthSetListener(
    val activity: RegistrationPersonalDetailsActivity
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // Only year, month and day are set, so the calendar's time-of-day fields keep their old
        // values. All three formats below read this same updated calendar.
        activity.dateOfBirthCalendar.set(year, month, day)
        val date = activity.dateOfBirthCalendar.time
        val dateText = SydneyDateFormat.NUMERIC_DATE_FORMAT.format(date)

        val pickerView = activity.binding.pickerView
        val feedbackDateText = activity.getString(
            R.string.date_of_birth_set_feedback_date_text,
            SydneyDateFormat.formatDayOrdinalMonthYear(activity.dateOfBirthCalendar.time)
        )
        pickerView.showSelection(dateText, feedbackDateText, true)

        val presenter = activity.requirePresenter()
        val calendar = activity.dateOfBirthCalendar
        val dateOfBirth = presenter.dateOfBirth
        if (dateOfBirth != null) {
            dateOfBirth.setValue(presenter.dateFormat.format(calendar.time))
        }
        presenter.dateOfBirth?.validate()
    }
}
