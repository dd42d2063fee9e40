package app.onboarding.handlers

import android.app.DatePickerDialog
import android.view.View
import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationPersonalDetailsActivity
import java.util.Calendar

class DateOfBirthClickListener(
    val activity: RegistrationPersonalDetailsActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Opens on activity.calendar's current date; MONTH is zero-based, matching what
        // DatePickerDialog expects.
        DatePickerDialog(
            activity,
            DateOfBirthSetListener(activity),
            activity.calendar.get(Calendar.YEAR),
            activity.calendar.get(Calendar.MONTH),
            activity.calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }
}
