/*
 * Handles the depart-now button: reports a default DepartingValue to the picker's callback, then
 * hides the picker with an animation.
 */
package app.newtrip.listeners

import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingTimePicker

class DepartNowClickListener(private val owner: DepartingTimePicker) : View.OnClickListener {
    override fun onClick(view: View) {
        // A default DepartingValue means LEAVE with a null time.
        owner.callback(DepartingValue())
        owner.hideAnimated()
    }
}
