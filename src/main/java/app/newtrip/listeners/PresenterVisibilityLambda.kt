/*
 * Turns a selected index into the depart-now button's visibility: index 0 shows it and any other
 * index hides it as GONE. When the presenter has no listener, nothing happens.
 */
package app.newtrip.listeners

import android.view.View
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingTimePicker

class PresenterVisibilityLambda(private val picker: DepartingTimePicker) : (Int) -> Unit {
    override fun invoke(index: Int) {
        picker.presenter
            .listener
            ?.setDepartNowButtonVisibility(if (index == 0) View.VISIBLE else View.GONE)
    }
}
