/*
 * Holds a constraint-layout root with an OpalSubtabsView and a ThemedSwipeRefreshLayout, both from
 * the app's view classes. The fields are final and set only in the constructor; the one extra
 * getter returns the same subtabs object under another name.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.ThemedSwipeRefreshLayout;
import au.com.calvelix.travel.application.presentation.travelactivity.opal.subtabs.OpalSubtabsView;

/**
 * View binding for a layout with an OpalSubtabsView and a ThemedSwipeRefreshLayout.
 */
public final class SubtabsRefreshBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final OpalSubtabsView subtabsView;

    @NonNull
    public final ThemedSwipeRefreshLayout refreshLayout;

    public SubtabsRefreshBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull OpalSubtabsView subtabsView,
        @NonNull ThemedSwipeRefreshLayout refreshLayout
    ) {
        this.rootLayout = rootView;
        this.subtabsView = subtabsView;
        this.refreshLayout = refreshLayout;
    }

    /** The subtabs view, under the name the container fragment uses. */
    @NonNull
    public OpalSubtabsView getOpalContainerSubtabsView() {
        // Returns the field itself, so any change made through the getter is visible through
        // subtabsView.
        return subtabsView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
