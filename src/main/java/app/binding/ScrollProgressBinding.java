/*
 * Binds a scrolling screen holding a title text, an icon, two buttons, a content ConstraintLayout
 * and a progress bar. inflate builds the scroll_progress layout, optionally adds it to a parent,
 * and passes the root to bind. bind finds the six children by ID in a fixed order, then either
 * returns a binding or throws a NullPointerException naming the first missing ID. getRoot gives
 * back the NestedScrollView.
 */
package app.binding;

import au.com.calvelix.travel.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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

    @NonNull
    public static ScrollProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params here; attaching is done
        // by hand below.
        View root = inflater.inflate(R.layout.scroll_progress, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        // With a null parent, pass false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an inflated scroll_progress layout; the root must be its NestedScrollView. */
    @NonNull
    public static ScrollProgressBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labelled block to the throw, with id holding the ID
        // that was not found.
        missingId: {
            // lante_ro_splash_complete_registration_link fills titleText,
            // lante_ro_splash_sign_in_btn fills firstButton and lante_ro_splash_snsw_btn fills
            // secondButton. Swapping the two button IDs would still compile.
            id = R.id.lante_ro_splash_complete_registration_link;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.lante_ro_splash_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.lante_ro_splash_sign_in_btn;
            Button firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }
            id = R.id.lante_ro_splash_snsw_btn;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }
            id = R.id.lante_ro_splash_container;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.lante_ro_splash_progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The root is cast to NestedScrollView only after all six lookups succeed, so a wrong
            // root type gives a ClassCastException here rather than the missing-view error.
            return new ScrollProgressBinding((NestedScrollView) rootView, titleText, iconView,
                    firstButton, secondButton, contentLayout, progressBar);
        }
        // For example, if only the progress bar is absent, every earlier lookup passes and the
        // message names lante_ro_splash_progress_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
