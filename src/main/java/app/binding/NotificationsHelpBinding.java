/*
 * Binds the notifications help layout, whose root is a ConstraintLayout. bind walks a fixed array
 * of ten ids, stores each child it finds at the same index in views, and then casts those entries
 * by position into the constructor. The constructor keeps all eleven views, the root included, in
 * fields. Several field names differ from their ids: container comes from notifications_help_link,
 * and the four LoadingShimmerLayout fields come from the shimmer ids.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.notification.about.NotificationsHelpListView;
import au.com.calvelix.travel.application.presentation.galrinia.about.LoadingShimmerLayout;

public final class NotificationsHelpBinding implements ViewBinding {

    // --- Views ---

    @NonNull
    public final ConstraintLayout root;
    /**
     * Filled from the view with id notifications_help_link.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final NotificationsHelpListView helpList;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final LoadingShimmerLayout shimmerHeader;
    @NonNull
    public final LoadingShimmerLayout shimmerBody;
    @NonNull
    public final LoadingShimmerLayout shimmerFooter;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final LoadingShimmerLayout shimmerExtra;
    @NonNull
    public final Button actionButton;


    // --- Constructor ---

    public NotificationsHelpBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout container,
            @NonNull NotificationsHelpListView helpList, @NonNull ImageButton closeButton,
            @NonNull LoadingShimmerLayout shimmerHeader, @NonNull LoadingShimmerLayout shimmerBody,
            @NonNull LoadingShimmerLayout shimmerFooter, @NonNull TextView titleView, @NonNull TextView messageView,
            @NonNull LoadingShimmerLayout shimmerExtra, @NonNull Button actionButton) {
        this.root = root;
        this.container = container;
        this.helpList = helpList;
        this.closeButton = closeButton;
        this.shimmerHeader = shimmerHeader;
        this.shimmerBody = shimmerBody;
        this.shimmerFooter = shimmerFooter;
        this.titleView = titleView;
        this.messageView = messageView;
        this.shimmerExtra = shimmerExtra;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /** Binds an inflated notifications_help layout; the first missing view is reported by name. */
    @NonNull
    public static NotificationsHelpBinding bind(@NonNull View root) {
        // Index order here is a contract with the casts below. views[i] is cast to the type
        // expected for slot i, so reordering or inserting an id without changing the constructor
        // call either throws ClassCastException or binds a view to the wrong field.
        int[] ids = {
                au.com.calvelix.travel.R.id.notifications_help_link,
                au.com.calvelix.travel.R.id.notifications_help_list,
                au.com.calvelix.travel.R.id.notifications_help_close,
                au.com.calvelix.travel.R.id.notifications_help_shimmer_header,
                au.com.calvelix.travel.R.id.notifications_help_shimmer_body,
                au.com.calvelix.travel.R.id.notifications_help_shimmer_footer,
                au.com.calvelix.travel.R.id.notifications_help_title,
                au.com.calvelix.travel.R.id.notifications_help_message,
                au.com.calvelix.travel.R.id.notifications_help_shimmer_extra,
                au.com.calvelix.travel.R.id.notifications_help_action};
        View[] views = new View[ids.length];
        // The loop throws on the first id not found, so later ids are never searched and no cast
        // ever runs on a partly filled array.
        for (int i = 0; i < ids.length; i++) {
            views[i] = androidx.viewbinding.ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // getResourceName gives the id's package:type/entry name, which identifies the
                // missing view in the message.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // By this point every entry in views is non-null; casting root throws ClassCastException
        // when the inflated root is not a ConstraintLayout.
        return new NotificationsHelpBinding((ConstraintLayout) root, (LinearLayout) views[0],
                (NotificationsHelpListView) views[1], (ImageButton) views[2], (LoadingShimmerLayout) views[3],
                (LoadingShimmerLayout) views[4], (LoadingShimmerLayout) views[5], (TextView) views[6],
                (TextView) views[7], (LoadingShimmerLayout) views[8], (Button) views[9]);
    }
}
