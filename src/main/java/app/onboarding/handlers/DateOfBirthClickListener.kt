/*
 * Opens a date picker seeded from the activity's shared dateOfBirthCalendar and hands the chosen
 * date to a new DateOfBirthSetListener. That listener writes the date back into the same calendar,
 * so reopening the picker starts from the last choice.
 */
package app.onboarding.handlers

import android.app.DatePickerDialog
import android.view.View
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationPersonalDetailsActivity
import java.util.Calendar

class DateOfBirthClickListener(
    val activity: RegistrationPersonalDetailsActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Opens on activity.dateOfBirthCalendar's current date; MONTH is zero-based, matching what
        // DatePickerDialog expects.
        DatePickerDialog(
            activity,
            DateOfBirthSetListener(activity),
            activity.dateOfBirthCalendar.get(Calendar.YEAR),
            activity.dateOfBirthCalendar.get(Calendar.MONTH),
            activity.dateOfBirthCalendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }
}
