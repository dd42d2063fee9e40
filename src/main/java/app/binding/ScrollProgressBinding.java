package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Contains a text view, an image, two buttons, a layout and a progress bar
 * inside a scroll view.
 *
 * Provides access to the various views.
 */
public final class ScrollProgressBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Stores seven views as given, with no lookup or check. firstButton and secondButton share a
     * type, so a swap compiles silently. getRoot returns the NestedScrollView, not contentLayout.
     */
    public ScrollProgressBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView titleText, @NonNull ImageView iconView,
            @NonNull Button firstButton, @NonNull Button secondButton,
            @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
