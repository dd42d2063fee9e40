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

/**
 * Holds the notifications help screen: a list, a close button, title and message texts, an action
 * button, and four LoadingShimmerLayout views. getRoot returns the ConstraintLayout.
 */
public final class NotificationsHelpBinding implements ViewBinding {

    // --- Views ---

    @NonNull
    public final ConstraintLayout root;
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
        // Callers must pass the four shimmer layouts in header, body, footer, extra order, because
        // all four share one type and a swap would not be caught at compile time.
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
}
