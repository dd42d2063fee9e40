/*
 * Collects a list screen's views: a LinearLayout root, a RelativeLayout toolbar layout, a content
 * LinearLayout, a RecyclerView, title, subtitle and empty TextViews, and two nested row bindings
 * used as header and footer.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * DetailRowBinding and SimpleRowBinding are nested binding objects; their views are reached
     * through them, not through fields here.
     */
    @NonNull
    public final DetailRowBinding header;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SimpleRowBinding footer;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RelativeLayout toolbarLayout;

    /**
     * Several parameters share a type, so the compiler cannot catch a swap of, say, titleText and
     * subtitleText or contentLayout and root; the caller's argument order alone decides which
     * field gets which view.
     */
    public RecyclerListBinding2(@NonNull final LinearLayout root,
            @NonNull final DetailRowBinding header, @NonNull final RecyclerView recyclerView,
            @NonNull final SimpleRowBinding footer, @NonNull final TextView emptyText,
            @NonNull final TextView titleText, @NonNull final TextView subtitleText,
            @NonNull final LinearLayout contentLayout, @NonNull final RelativeLayout toolbarLayout) {
        this.root = root;
        this.header = header;
        this.recyclerView = recyclerView;
        this.footer = footer;
        this.emptyText = emptyText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
