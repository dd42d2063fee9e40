/*
 * Binds the service_details layout, whose root must be a ConstraintLayout. inflate inflates
 * without attaching, adds the view to parent only when attachToParent is true and parent is
 * non-null, then passes the root to bind. bind checks nine child ids through a nested chain of
 * null tests, setting id before each lookup. A failed test falls out of every level to the code
 * after the chain, which reports the id last tried. Only a complete chain reaches the constructor,
 * which keeps the views in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.calvelix.travel.R;

import au.com.calvelix.travel.application.presentation.common.views.RoundedButton;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.GalreTorResultsRefreshView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.booking.BookingBannerView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.ServiceDetailsSummaryView;

public final class ServiceDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RoundedButton actionButton;

    @NonNull
    public final BookingBannerView bannerView;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * innerLayout, bottomLayout and the root share the ConstraintLayout type, so the constructor
     * tells them apart only by position: root first, innerLayout sixth, bottomLayout eighth.
     */
    @NonNull
    public final ConstraintLayout innerLayout;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Same refresh view type as in GalreTorResultsBinding.
     */
    @NonNull
    public final GalreTorResultsRefreshView refreshView;

    @NonNull
    public final ServiceDetailsSummaryView summaryView;

    public ServiceDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedButton actionButton,
            @NonNull BookingBannerView bannerView, @NonNull FrameLayout frameContainer,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull ConstraintLayout innerLayout,
            @NonNull RecyclerView listView, @NonNull ConstraintLayout bottomLayout,
            @NonNull GalreTorResultsRefreshView refreshView, @NonNull ServiceDetailsSummaryView summaryView) {
        this.rootLayout = rootView;
        this.actionButton = actionButton;
        this.bannerView = bannerView;
        this.frameContainer = frameContainer;
        this.coordinatorLayout = coordinatorLayout;
        this.innerLayout = innerLayout;
        this.listView = listView;
        this.bottomLayout = bottomLayout;
        this.refreshView = refreshView;
        this.summaryView = summaryView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /** Inflates service_details into parent, attaching it when attachToParent is true. */
    @NonNull
    public static ServiceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not parent, which is what
        // bind casts.
        View root = inflater.inflate(R.layout.service_details, parent, false);
        // With attachToParent true but a null parent, the view is simply returned unattached
        // instead of failing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of a service_details layout; throws naming the first view that is missing. */
    @NonNull
    public static ServiceDetailsBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so at a failed test it holds the id just searched.
        // action_button is tried first, so it is the one reported when it and later views are all
        // absent.
        int id = R.id.action_button;
        RoundedButton actionButton = ViewBindings.findChildViewById(rootView, id);
        // Each successful lookup nests one level deeper; a null at any level skips all inner
        // levels and falls through to the throw below.
        if (actionButton != null) {
            id = R.id.booking_banner_view;
            BookingBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView != null) {
                id = R.id.frame_container;
                FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
                if (frameContainer != null) {
                    id = R.id.coordinator_layout;
                    CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
                    if (coordinatorLayout != null) {
                        id = R.id.inner_layout;
                        ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
                        if (innerLayout != null) {
                            id = R.id.list_view;
                            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
                            if (listView != null) {
                                id = R.id.bottom_layout;
                                ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                                if (bottomLayout != null) {
                                    id = R.id.refresh_view;
                                    GalreTorResultsRefreshView refreshView = ViewBindings.findChildViewById(rootView, id);
                                    if (refreshView != null) {
                                        id = R.id.summary_view;
                                        ServiceDetailsSummaryView summaryView = ViewBindings.findChildViewById(rootView, id);
                                        if (summaryView != null) {
                                            // Innermost level, reached only when all nine lookups
                                            // returned views; the cast needs the layout root to be
                                            // a ConstraintLayout.
                                            return new ServiceDetailsBinding((ConstraintLayout) rootView, actionButton,
                                                    bannerView, frameContainer, coordinatorLayout, innerLayout, listView,
                                                    bottomLayout, refreshView, summaryView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if refresh_view is absent, the chain stops at that test with id equal to
        // R.id.refresh_view, and getResourceName turns it into the full resource name used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers therefore get either a binding with every field set or this
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
