/*
 * Holds a picker screen's views as final fields: two FrameLayouts, a ConstraintLayout, two
 * buttons, a TabLayout, a divider, a NumberPicker and a TimePicker. getRoot returns leftFrame.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Contains buttons, tabs, a number picker and a time picker
 *
 * Provides access to the buttons, tabs and pickers.
 */
public final class TabbedPickerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final NumberPicker numberPicker;

    @NonNull
    public final TimePicker timePicker;

    /**
     * Stored as given. The two FrameLayouts and the two Buttons share types, so their order
     * decides which frame becomes the root and which button is firstButton.
     */
    public TabbedPickerBinding(@NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame,
            @NonNull ConstraintLayout contentLayout, @NonNull Button firstButton,
            @NonNull Button secondButton, @NonNull TabLayout tabLayout,
            @NonNull View dividerView, @NonNull NumberPicker numberPicker,
            @NonNull TimePicker timePicker) {
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.contentLayout = contentLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.tabLayout = tabLayout;
        this.dividerView = dividerView;
        this.numberPicker = numberPicker;
        this.timePicker = timePicker;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The root is leftFrame, not contentLayout, so code that attaches or measures this
        // binding's root works with that frame.
        return leftFrame;
    }
}
