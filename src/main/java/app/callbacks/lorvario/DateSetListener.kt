/*
 * Stores the date picked in the dialog on the activity's date-of-birth calendar. It then shows the
 * date in the picker layout as a numeric date plus an ordinal label, and pushes it to the
 * presenter's date-of-birth field.
 */
package app.callbacks.lorvario

import android.app.DatePickerDialog
import android.widget.DatePicker
import au.com.calvelix.travel.application.R
import au.com.calvelix.travel.application.presentation.home.lorvario.add.EntitlementDetailsActivity
import dates.formatDayOrdinalMonthYear
import dates.numericDateFormat

class DateSetListener(private val activity: EntitlementDetailsActivity) : DatePickerDialog.OnDateSetListener{
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, date: Int) {
        activity.run {
            // DatePicker gives a zero-based month and Calendar.set takes the same base. Picking 5
            // March 2001 therefore sets year 2001, month 2, day 5.
            dateOfBirthCalendar.set(year, month, date)
            binding.pickerLayout.showSelection(
                numericDateFormat.format(dateOfBirthCalendar.time),
                getString(
                    R.string.card_registration_dob_label,
                    dateOfBirthCalendar.time.formatDayOrdinalMonthYear()
                ),
                false
            )

            with(presenter) {
                // The presenter stores text in its own dateFormat, separate from the displayed
                // numericDateFormat. validate runs only when the field exists.
                dateOfBirthField?.setValue(dateFormat.format(activity.dateOfBirthCalendar.time))
                dateOfBirthField?.run {
                    validate()
                }
            }
        }

    }

}
