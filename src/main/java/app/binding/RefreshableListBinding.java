/*
 * Binds a list screen rooted at a ThemedSwipeRefreshLayout, with a RecyclerView, an empty TextView
 * and an AccentProgressBar, each stored once from the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.AccentProgressBar;
import au.com.calvelix.travel.application.presentation.common.views.ThemedSwipeRefreshLayout;

public final class RefreshableListBinding implements ViewBinding {
    @NonNull
    public final ThemedSwipeRefreshLayout root;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final AccentProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Same type as root and passed separately; when the caller passes the root for both, the two
     * fields point to one view.
     */
    @NonNull
    public final ThemedSwipeRefreshLayout refreshLayout;

    public RefreshableListBinding(@NonNull final ThemedSwipeRefreshLayout root,
            @NonNull final TextView emptyText, @NonNull final AccentProgressBar progressBar,
            @NonNull final RecyclerView recyclerView, @NonNull final ThemedSwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
