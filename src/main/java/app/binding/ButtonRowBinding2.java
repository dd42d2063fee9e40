/*
 * Wraps a ConstraintLayout root and a single Button in final fields, and getRoot returns the
 * layout.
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
public final class ButtonRowBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button actionButton;

    /**
     * Stored as passed, with no lookup or check; actionButton is the only child view this binding
     * exposes.
     */
    public ButtonRowBinding2(@NonNull ConstraintLayout rootLayout,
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
