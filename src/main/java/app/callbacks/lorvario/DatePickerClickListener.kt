/*
 * Opens a DatePickerDialog preset to the activity's current date of birth, with a DateSetListener
 * that writes the chosen date back to the same activity.
 */
package app.callbacks.lorvario

import android.app.DatePickerDialog
import android.view.View
import au.com.calvelix.travel.application.presentation.home.lorvario.add.EntitlementDetailsActivity
import java.util.Calendar

class DatePickerClickListener(private val activity: EntitlementDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.run {
            // Calendar.MONTH is zero-based, as the dialog expects, so it is passed through
            // unchanged.
            DatePickerDialog(this, DateSetListener(activity), dateOfBirthCalendar.get(Calendar.YEAR),
                dateOfBirthCalendar.get(Calendar.MONTH),
                dateOfBirthCalendar.get(Calendar.DATE)).run {
                show()
            }
        }
    }

}
