/*
 * Holds a NestedScrollView root with header and action buttons, a recycler list, a footer
 * container and a NewTagView from the app's common views. Fields are final and set only in the
 * constructor; there is no lookup, so callers pass views found in the layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.NewTagView;

/**
 * View binding for a scrollable layout with buttons, a list, a footer and a NewTagView.
 */
public final class ScrollListBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final Button headerButton;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final NewTagView tagView;

    /**
     * headerButton comes second and actionButton fifth; both are Buttons, so swapping them
     * compiles but exchanges the fields.
     */
    public ScrollListBinding(
        @NonNull NestedScrollView scrollView,
        @NonNull Button headerButton,
        @NonNull RecyclerView itemList,
        @NonNull LinearLayout footerLayout,
        @NonNull Button actionButton,
        @NonNull NewTagView tagView
    ) {
        this.scrollView = scrollView;
        this.headerButton = headerButton;
        this.itemList = itemList;
        this.footerLayout = footerLayout;
        this.actionButton = actionButton;
        this.tagView = tagView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return scrollView;
    }
}
