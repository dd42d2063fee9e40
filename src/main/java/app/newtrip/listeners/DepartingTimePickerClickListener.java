/*
 * Click listener that confirms the departing time picker's selection by calling
 * DepartingTimePicker.confirmSelection with the picker it was built with. The clicked view is not
 * used.
 */
package app.newtrip.listeners;

import android.view.View;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.header.DepartingTimePicker;

public final class DepartingTimePickerClickListener implements View.OnClickListener {
    public final DepartingTimePicker picker;

    public DepartingTimePickerClickListener(DepartingTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        DepartingTimePicker.confirmSelection(picker);
    }
}
