package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.newtrip.tripplanner.searchresult.LoadMoreView;

/**
 * Binding for a FrameLayout wrapping one LoadMoreView. getRoot returns the frame, so the frame is
 * what gets added to a parent.
 */
public final class LoadMoreBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final LoadMoreView loadMoreView;

    public LoadMoreBinding(@NonNull final FrameLayout root,
            @NonNull final LoadMoreView loadMoreView) {
        this.root = root;
        this.loadMoreView = loadMoreView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
