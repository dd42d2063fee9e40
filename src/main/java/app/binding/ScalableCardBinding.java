/*
 * Binds a card built on a ScalableRelativeLayout: a content column, an inner constraint layout,
 * icons, a title and a top divider. bind looks up ten child IDs in a fixed order, stops at the
 * first missing one and throws with its resource name, then builds the binding from the views it
 * found. The root view fills two fields, rootLayout and scalableContainer, and getRoot returns it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.presentation.common.views.ScalableRelativeLayout;

/**
 * Provides access to the individual views.
 */
public final class ScalableCardBinding implements ViewBinding {
    @NonNull
    public final ScalableRelativeLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ScalableRelativeLayout scalableContainer;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final View dividerView;

    /**
     * Arguments are stored as given. firstIcon and secondIcon are both ImageViews, and two
     * parameters are ScalableRelativeLayouts, so order alone decides which view lands in each
     * field.
     */
    public ScalableCardBinding(@NonNull ScalableRelativeLayout rootLayout,
            @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout cardLayout,
            @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
            @NonNull ScalableRelativeLayout scalableContainer, @NonNull TextView titleView,
            @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.cardLayout = cardLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.scalableContainer = scalableContainer;
        this.titleView = titleView;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ScalableCardBinding bind(@NonNull View rootView) {
        // Looks up every required child view; a missing one is reported by its resource name.
        int id;
        missingId: {
            // Each ID must resolve inside rootView, or bind throws. When several are missing, the
            // earliest in this sequence is the one named.
            id = R.id.checkmark;
            ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
            if (checkmark == null) {
                break missingId;
            }

            id = R.id.scalable_card_chevron;
            ImageView chevron = ViewBindings.findChildViewById(rootView, id);
            if (chevron == null) {
                break missingId;
            }

            id = R.id.scalable_card_view_1;
            ImageView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.container_content;
            LinearLayout containerContent = ViewBindings.findChildViewById(rootView, id);
            if (containerContent == null) {
                break missingId;
            }

            id = R.id.container_icon;
            ImageView containerIcon = ViewBindings.findChildViewById(rootView, id);
            if (containerIcon == null) {
                break missingId;
            }

            id = R.id.container_layout;
            ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.scalable_card_overlay;
            ImageView overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            // The root must be a ScalableRelativeLayout. This cast runs before the title and
            // separator lookups, so a wrong root type throws a ClassCastException even when those
            // views are also missing.
            ScalableRelativeLayout scalableRelativeLayout = (ScalableRelativeLayout) rootView;

            id = R.id.scalable_card_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_separator;
            View topSeparator = ViewBindings.findChildViewById(rootView, id);
            if (topSeparator == null) {
                break missingId;
            }

            // container_content goes to contentLayout, container_layout to cardLayout,
            // scalable_card_overlay to firstIcon, second_icon to secondIcon, scalable_card_title
            // to titleView and top_separator to dividerView. The root fills both rootLayout and
            // scalableContainer.
            return new ScalableCardBinding(scalableRelativeLayout, containerContent,
                    containerLayout, overlay, secondIcon, scalableRelativeLayout, title,
                    topSeparator);
        }
        // Reached only through a break. If only scalable_card_title is absent, every earlier
        // lookup passes and that ID is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
