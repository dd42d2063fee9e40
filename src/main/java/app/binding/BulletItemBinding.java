/*
 * Gives typed access to a ConstraintLayout item root and four child views, among them a
 * BulletTextView, all passed in through the constructor. Every field is final, so the binding
 * keeps the views it was built with.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.BulletTextView;

public final class BulletItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final BulletTextView bulletText;

    public BulletItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton,
            @NonNull Button actionButton, @NonNull TextView titleText, @NonNull BulletTextView bulletText) {
        this.rootLayout = rootView;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.bulletText = bulletText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // getRoot returns the constructor's rootView argument, stored as rootLayout, so both name
        // the same ConstraintLayout instance.
        return rootLayout;
    }
}
