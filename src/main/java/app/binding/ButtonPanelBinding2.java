/*
 * Wraps a button panel whose root is a ConstraintLayout and exposes that root through getRoot; the
 * constructor takes the panel's close button and three action buttons alongside it but keeps only
 * the root in a field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonPanelBinding2 implements ViewBinding {

    // --- Views ---

    @NonNull
    public final ConstraintLayout root;


    // --- Constructor ---

    public ButtonPanelBinding2(@NonNull ConstraintLayout root, @NonNull ImageButton closeButton,
            @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull Button tertiaryButton) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
