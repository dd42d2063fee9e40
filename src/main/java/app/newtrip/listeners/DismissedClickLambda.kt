/*
 * On click, tells the departing time picker it was dismissed and only then hides it with an
 * animation; the clicked view is unused.
 */
package app.newtrip.listeners

import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingTimePicker

class DismissedClickLambda(private val picker: DepartingTimePicker) : (View) -> Unit {
    override fun invoke(view: View) {
        picker.dismissedCallback()
        picker.hideAnimated()
    }
}
