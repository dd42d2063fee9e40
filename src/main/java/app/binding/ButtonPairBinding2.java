/*
 * Keeps a ConstraintLayout root and one Button, secondaryButton, in final fields set by the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonPairBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button secondaryButton;

    public ButtonPairBinding2(@NonNull ConstraintLayout rootView, @NonNull Button primaryButton,
            @NonNull Button secondaryButton) {
        this.rootLayout = rootView;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // getRoot returns the same ConstraintLayout instance held in rootLayout.
        return rootLayout;
    }
}
