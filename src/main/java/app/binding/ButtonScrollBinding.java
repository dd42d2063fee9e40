/*
 * Keeps references to a NestedScrollView root and four buttons; the scroll view is both a public
 * field and the value of getRoot, so adding either to a parent adds the same view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a scrollable layout with four buttons.
 */
public final class ButtonScrollBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final Button fourthButton;

    /**
     * Arguments are stored in the order given; swapping two button arguments swaps which field
     * each button lands in, and nothing checks it.
     */
    public ButtonScrollBinding(
        @NonNull NestedScrollView scrollView,
        @NonNull Button firstButton,
        @NonNull Button secondButton,
        @NonNull Button thirdButton,
        @NonNull Button fourthButton
    ) {
        this.scrollView = scrollView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return scrollView;
    }
}
