package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.RoundedButton;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.common.refresh.GalreTorResultsRefreshView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.booking.BookingBannerView;
import au.com.calvelix.travel.application.presentation.newtrip.galretor.details.summary.ServiceDetailsSummaryView;

/**
 * The root, innerLayout and bottomLayout are all ConstraintLayouts, passed first, sixth and
 * eighth. A swap compiles silently. getRoot returns the first.
 */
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
}
