/*
 * Pairs a ConstraintLayout root with one Button and exposes both as final fields, with getRoot
 * returning the layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Contains a single button within the parent layout
 *
 * Provides access to the button
 */
public final class ButtonContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button actionButton;

    /**
     * Both views are stored unchecked; the layout becomes the root and the button is reached
     * through actionButton.
     */
    public ButtonContainerBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull Button actionButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
