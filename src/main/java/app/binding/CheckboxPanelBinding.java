/*
 * Bundles a LinearLayout root with two buttons, a divider view, a check box and two text views,
 * all handed in through the constructor and exposed as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CheckboxPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    /**
     * Typed as a plain View, so only View methods such as visibility are available without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    public CheckboxPanelBinding(@NonNull final LinearLayout root,
            @NonNull final Button primaryButton, @NonNull final Button secondaryButton,
            @NonNull final View divider, @NonNull final CheckBox checkBox,
            @NonNull final TextView titleText, @NonNull final TextView descriptionText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.divider = divider;
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
