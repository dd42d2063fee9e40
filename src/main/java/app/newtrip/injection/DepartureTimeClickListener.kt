/*
 * Opens the departure time picker when the departure button is clicked and fills it from the
 * button's current value. It shows the picker and starts an animation on its right frame and
 * another on its content layout. It then sets the day offset, minute, hour and leave/arrive tab
 * from the stored time. After a 400 ms delay it posts an ActionRunnable on the tab layout.
 */
package app.newtrip.injection

import android.view.View
import android.view.animation.AnimationUtils
import app.callbacks.lorvario.ActionRunnable
import app.newtrip.listeners.TravelDirection
import au.com.calvelix.travel.R
import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.TripPlannerFragment
import org.joda.time.DateTime
import org.joda.time.Days

internal class DepartureTimeClickListener(private val owner: TripPlannerFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Throws if the fragment's binding has already been cleared.
        val binding = owner.binding!!
        val timePicker = binding.departingTimePicker
        val departingButton = binding.departingButton
        val value = departingButton.value
        val accessibilityHider = TripPlannerFragment.AccessibilityHider(owner)
        timePicker.setVisibility(View.VISIBLE)
        val tabbedPickerBinding = timePicker.binding
        tabbedPickerBinding.rightFrame.startAnimation(
            AnimationUtils.loadAnimation(timePicker.context, R.anim.drawer_b_in_left_b),
        )
        tabbedPickerBinding.contentLayout.startAnimation(
            AnimationUtils.loadAnimation(timePicker.context, R.anim.drawer_b_out_left_b),
        )
        // A missing time falls back to now, so the day picker starts at offset 0.
        var time = value.time
        if (time == null) {
            time = DateTime.now()
        }
        // Day offset from today selects the entry in the day picker
        val standardDays = Days.daysBetween(DateTime.now().toLocalDate(), time.toLocalDate()).days
        tabbedPickerBinding.numberPicker.setValue(standardDays)
        val minuteOfHour = time.minuteOfHour
        val timePickerWidget = tabbedPickerBinding.timePicker
        timePickerWidget.setCurrentMinute(minuteOfHour)
        timePickerWidget.setCurrentHour(time.hourOfDay)
        // LEAVE selects tab 0 and ARRIVE selects tab 1; getTabAt may return null, so select is
        // called safely.
        val tabIndex = when (value.type) {
            TravelDirection.LEAVE -> 0
            TravelDirection.ARRIVE -> 1
        }
        val tabLayout = tabbedPickerBinding.tabLayout
        val tab = tabLayout.getTabAt(tabIndex)
        tab?.select()
        // Checks the stored time, not the fallback, so this button stays disabled when no time was
        // chosen.
        tabbedPickerBinding.firstButton.setEnabled(value.time != null)
        tabLayout.postDelayed(
            ActionRunnable(timePicker, 2),
            400L,
        )
        // Runs last, after the picker has been filled and shown.
        accessibilityHider.invoke()
    }
}
