/*
 * Shows seven checkboxes, one per weekday, whose checked state mirrors the selectedDays set.
 * DAY_INDEX maps each DayOfWeek to a position in CHECKBOX_IDS. updateCheckBoxes uses that map to
 * find each box, tag it with its day, attach the shared check listener and set it from
 * selectedDays. setCheckBoxes replaces the set and refreshes the boxes. When instance state is
 * saved, the days are stored in SavedState as their DAY_INDEX positions and mapped back to days on
 * restore.
 */
package au.com.calvelix.travel.application.presentation.home.notification.settings.subscriptionsetup;

import app.ui.daysetup.DaySelectorCheckListener;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import au.com.calvelix.travel.application.domain.models.DayOfWeek;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lets layouts bind the onSelectionChanged attribute, which data binding routes to
 * setSelectionChangeListener.
 */
@BindingMethods({@BindingMethod(attribute = "onSelectionChanged", method = "setSelectionChangeListener", type = DaySelectorView.class)})
public class DaySelectorView extends LinearLayout {
    // Order matters: DAY_INDEX gives position 0 to Monday and position 6 to Sunday.
    public static final int[] CHECKBOX_IDS = {R.id.day_selector_view_1, R.id.day_selector_view_2, R.id.day_selector_view_3, R.id.day_selector_view_4, R.id.day_selector_view_5, R.id.day_selector_view_6, R.id.day_selector_view_7};
    // Maps each day to its index in CHECKBOX_IDS.
    public static final HashMap<DayOfWeek, Integer> DAY_INDEX;
    public final EnumSet<DayOfWeek> selectedDays;
    public final DaySelectorCheckListener checkListener;

    static {
        HashMap<DayOfWeek, Integer> dayIndex = new HashMap<DayOfWeek, Integer>() {};
        dayIndex.put(DayOfWeek.MONDAY, 0);
        dayIndex.put(DayOfWeek.TUESDAY, 1);
        dayIndex.put(DayOfWeek.WEDNESDAY, 2);
        dayIndex.put(DayOfWeek.THURSDAY, 3);
        dayIndex.put(DayOfWeek.FRIDAY, 4);
        dayIndex.put(DayOfWeek.SATURDAY, 5);
        dayIndex.put(DayOfWeek.SUNDAY, 6);
        DAY_INDEX = dayIndex;
    }

    public DaySelectorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Starts with no day selected, so every box begins unchecked.
        EnumSet<DayOfWeek> noneOf = EnumSet.noneOf(DayOfWeek.class);
        this.selectedDays = noneOf;
        this.checkListener = new DaySelectorCheckListener(this);
        // The layout must be inflated before updateCheckBoxes, which throws if any of the seven
        // IDs is missing.
        inflate(getContext(), R.layout.layout_day_selector, this);
        updateCheckBoxes();
    }

    public final void updateCheckBoxes() {
        // HashMap iteration order is unspecified, but each of the seven days is visited once; for
        // example, WEDNESDAY maps to index 2 and so to CHECKBOX_IDS[2].
        for (DayOfWeek dayOfWeek : DAY_INDEX.keySet()) {
            int i = CHECKBOX_IDS[DAY_INDEX.get(dayOfWeek).intValue()];
            CheckBox checkBox = (CheckBox) findViewById(i);
            if (checkBox == null) {
                throw new IllegalStateException("Can't find requested CheckBox, is the right layout inflated?");
            }
            // The tag tells the shared listener which day a box stands for.
            checkBox.setTag(dayOfWeek);
            checkBox.setOnCheckedChangeListener(this.checkListener);
            // The listener is attached first, so a change of state made here also reaches it.
            checkBox.setChecked(this.selectedDays.contains(dayOfWeek));
        }
    }

    @Override
    // android.view.View
    public final void onRestoreInstanceState(Parcelable parcelable) {
        // State saved by something other than this view goes straight to the superclass.
        if (!(parcelable instanceof SavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        for (Map.Entry<DayOfWeek, Integer> entry : DAY_INDEX.entrySet()) {
            // The saved list holds indices; for example, an entry of 4 re-adds FRIDAY. Days are
            // only added, so any day already selected stays selected.
            if (savedState.selectedDays.contains(entry.getValue())) {
                this.selectedDays.add(entry.getKey());
            }
        }
    }

    @Override
    // android.view.View
    public final Parcelable onSaveInstanceState() {
        Parcelable onSaveInstanceState = super.onSaveInstanceState();
        // With no superclass state to wrap, nothing is saved and the selected days are not kept.
        if (onSaveInstanceState == null) {
            return onSaveInstanceState;
        }
        SavedState savedState = new SavedState(onSaveInstanceState);
        Iterator<DayOfWeek> it = this.selectedDays.iterator();
        while (it.hasNext()) {
            // Each selected day is stored as its index, so {MONDAY, SUNDAY} is written as [0, 6].
            savedState.selectedDays.add(DAY_INDEX.get(it.next()));
        }
        return savedState;
    }

    public void setCheckBoxes(EnumSet<DayOfWeek> enumSet) {
        // Replaces rather than merges: the old selection is cleared before the new days are added.
        this.selectedDays.clear();
        this.selectedDays.addAll(enumSet);
        updateCheckBoxes();
    }

    public void setSelectionChangeListener(@Nullable SelectionChangeListener listener) {
    }

    public interface SelectionChangeListener {
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override // android.os.Parcelable.Creator
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        /**
         * Raw list of Integer day indices, written with writeList and read back with readList.
         */
        public final ArrayList selectedDays;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
            this.selectedDays = new ArrayList();
        }

        @Override // android.view.View.BaseSavedState, android.os.Parcelable
        public final void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeList(this.selectedDays);
        }

        public SavedState(Parcel parcel) {
            super(parcel);
            this.selectedDays = new ArrayList();
            // Reads back the list written by writeToParcel, after super(parcel) has read the
            // superclass state.
            parcel.readList(this.selectedDays, List.class.getClassLoader());
        }
    }
}
