/*
 * Holds references to an item's constraint-layout root, its title, subtitle and description texts,
 * an option checkbox inside its own constraint container, and a confirm button. All are assigned
 * once from the constructor; the class has no inflate or bind, so callers must find each view in
 * the layout and pass it in.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for an item with texts, a checkbox and a button.
 */
public final class CheckBoxItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final CheckBox optionCheckBox;

    @NonNull
    public final ConstraintLayout optionLayout;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView descriptionText;

    /**
     * The two ConstraintLayout parameters share a type, so passing them in the wrong order
     * compiles but makes rootLayout and getRoot return the option container.
     */
    public CheckBoxItemBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull CheckBox optionCheckBox,
        @NonNull ConstraintLayout optionLayout,
        @NonNull Button confirmButton,
        @NonNull TextView descriptionText
    ) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.optionCheckBox = optionCheckBox;
        this.optionLayout = optionLayout;
        this.confirmButton = confirmButton;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
