package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout row. rootLayout holds the constructor's rootView and is what
 * getRoot returns.
 */
public final class FilterItemBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CheckBox selectCheckBox;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * The root and contentLayout are both ConstraintLayout, and three arguments are TextView,
     * which a Button or CheckBox also fits. Swapped arguments compile, so keep this order.
     */
    public FilterItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull CheckBox selectCheckBox,
            @NonNull ConstraintLayout contentLayout, @NonNull Button actionButton,
            @NonNull TextView priceText) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.selectCheckBox = selectCheckBox;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
