/*
 * Holds references to a ConstraintLayout, two buttons, a divider view and an icon, all fixed at
 * construction. getRoot returns the ConstraintLayout as the view to attach.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintButtonsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Button firstButton;

    /**
     * Typed only as View, so any view type satisfies it, and no widget-specific methods are
     * available through this field.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final ImageView icon;

    public ConstraintButtonsBinding(@NonNull ConstraintLayout root, @NonNull Button firstButton,
            @NonNull View divider, @NonNull Button secondButton, @NonNull ImageView icon) {
        this.root = root;
        this.firstButton = firstButton;
        this.divider = divider;
        this.secondButton = secondButton;
        this.icon = icon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
