/*
 * Holds a CustomInsetsFrameLayout root and three buttons. The buttons are told apart only by
 * position: the constructor stores its second, third and fourth arguments as the first, second and
 * third button, so callers must pass them in that order.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.CustomInsetsFrameLayout;

public final class ThreeButtonBarBinding implements ViewBinding {
    @NonNull
    public final CustomInsetsFrameLayout root;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    public ThreeButtonBarBinding(@NonNull final CustomInsetsFrameLayout root,
            @NonNull final Button firstButton, @NonNull final Button secondButton,
            @NonNull final Button thirdButton) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
