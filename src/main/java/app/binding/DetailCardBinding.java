/*
 * Keeps typed references to a card's views: an icon, a title, a description, an action button, a
 * summary ConstraintLayout, three plain Views and a footer ConstraintLayout with its own button.
 * The root is typed as a plain View, so getRoot returns it without any cast.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DetailCardBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final Button footerButton;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageView iconImage;

    /**
     * Typed as View rather than a layout class, so this binding places no requirement on which
     * kind of view the root is; callers needing ViewGroup methods must cast it themselves.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final View separatorView;

    @NonNull
    public final ConstraintLayout summaryLayout;

    @NonNull
    public final TextView titleText;

    /**
     * All eleven views are stored exactly as passed; Buttons, TextViews, ConstraintLayouts and
     * plain Views each appear more than once, so a swapped pair of same-typed arguments still
     * compiles and binds the wrong fields.
     */
    public DetailCardBinding(@NonNull View rootView, @NonNull View dividerView,
            @NonNull ImageView iconImage, @NonNull TextView titleText,
            @NonNull Button actionButton, @NonNull TextView descriptionText,
            @NonNull ConstraintLayout summaryLayout, @NonNull View separatorView,
            @NonNull View footerDivider, @NonNull Button footerButton,
            @NonNull ConstraintLayout footerLayout) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.descriptionText = descriptionText;
        this.summaryLayout = summaryLayout;
        this.separatorView = separatorView;
        this.footerDivider = footerDivider;
        this.footerButton = footerButton;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
