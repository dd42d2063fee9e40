/*
 * Keeps typed references to a panel's views under a plain View root: title, subtitle, status,
 * label and footer texts, an action button, an icon, two ConstraintLayouts and a ConstraintLayout
 * Group. Through detailGroup, callers can show or hide several constrained views with one call.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class DetailPanelBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * A Group draws nothing itself; setting its visibility applies that visibility to the views it
     * references in the layout.
     */
    @NonNull
    public final Group detailGroup;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final View rootView;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Five of the eleven arguments are TextViews, so the compiler cannot catch a misplaced text;
     * keep calls in exactly this order, since the constructor only stores what it gets.
     */
    public DetailPanelBinding(@NonNull View rootView, @NonNull TextView titleText,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView subtitleText,
            @NonNull Button actionButton, @NonNull TextView statusText, @NonNull Group detailGroup,
            @NonNull TextView labelText, @NonNull ImageView iconImage,
            @NonNull ConstraintLayout footerLayout, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.statusText = statusText;
        this.detailGroup = detailGroup;
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
