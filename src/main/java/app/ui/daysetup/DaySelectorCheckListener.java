/*
 * Keeps DaySelectorView.selectedDays in step with each day's check box, reading the DayOfWeek from
 * the button's tag, and stops the user from unchecking the last selected day.
 */
package app.ui.daysetup;

import android.widget.CompoundButton;

import au.com.calvelix.travel.application.domain.models.DayOfWeek;
import au.com.calvelix.travel.application.presentation.home.notification.settings.subscriptionsetup.DaySelectorView;

import java.util.AbstractCollection;

public final class DaySelectorCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final DaySelectorView daySelector;

    public DaySelectorCheckListener(DaySelectorView daySelector) {
        this.daySelector = daySelector;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DayOfWeek day = (DayOfWeek) buttonView.getTag();
        AbstractCollection selectedDays = daySelector.selectedDays;
        // Removing before adding means a checked event for a day already present leaves one entry,
        // not two, assuming at most one was there.
        selectedDays.remove(day);
        if (isChecked) {
            selectedDays.add(day);
        }
        // At least one day has to stay selected.
        if (selectedDays.isEmpty()) {
            // Example: only Monday is selected and the user unchecks it. Monday is removed, the
            // set is empty, so the box is re-checked and Monday is added back.
            buttonView.setChecked(true);
            selectedDays.add(day);
        }
    }
}
