/*
 * Keeps typed references to a bar of controls under a ConstraintLayout root: a menu ImageButton, a
 * title, an icon and two Buttons. The binding does no lookup itself; callers pass views they
 * already found and read them back through the final fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonBarBinding3 implements ViewBinding {
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TextView titleText;

    /**
     * The primary and secondary buttons share the type Button, so swapping those two arguments
     * still compiles but binds each field to the other view.
     */
    public ButtonBarBinding3(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton menuButton, @NonNull TextView titleText,
            @NonNull Button primaryButton, @NonNull ImageView iconImage,
            @NonNull Button secondaryButton) {
        this.rootView = rootView;
        this.menuButton = menuButton;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.iconImage = iconImage;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
