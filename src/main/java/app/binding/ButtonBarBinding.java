/*
 * Holds references to a constraint-layout root, three buttons and a message text from one layout,
 * each set once in the constructor and never reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a layout with three buttons and a message text.
 */
public final class ButtonBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final TextView messageText;

    /**
     * The rootView argument becomes the rootLayout field, and getRoot returns that field, so both
     * give the same ConstraintLayout.
     */
    public ButtonBarBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Button firstButton,
        @NonNull Button secondButton,
        @NonNull Button thirdButton,
        @NonNull TextView messageText
    ) {
        this.rootLayout = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
