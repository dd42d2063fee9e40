/*
 * Holds a frame-layout root with a progress frame, an empty-state container, two progress bars,
 * both a RecyclerView and a ListView, a bottom bar and two texts. Everything is set once in the
 * constructor and nothing is looked up here, so callers supply the views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a layout with progress bars, lists and texts.
 */
public final class LoadingListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout progressFrame;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final ProgressBar refreshBar;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ListView listView;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    // The button is accepted but not kept.
    public LoadingListBinding(
        @NonNull FrameLayout rootView,
        @NonNull Button actionButton,
        @NonNull FrameLayout progressFrame,
        @NonNull RelativeLayout emptyLayout,
        @NonNull ProgressBar loadingBar,
        @NonNull ProgressBar refreshBar,
        @NonNull RecyclerView itemList,
        @NonNull ListView listView,
        @NonNull LinearLayout bottomBar,
        @NonNull TextView titleText,
        @NonNull TextView messageText
    ) {
        this.rootLayout = rootView;
        // The two FrameLayout parameters share a type, and so do the two ProgressBar ones;
        // swapping either pair in a call compiles and mislabels the fields, and a swapped root
        // also changes what getRoot returns.
        this.progressFrame = progressFrame;
        this.emptyLayout = emptyLayout;
        this.loadingBar = loadingBar;
        this.refreshBar = refreshBar;
        this.itemList = itemList;
        this.listView = listView;
        this.bottomBar = bottomBar;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The root returned here is the first constructor argument, not progressFrame.
        return rootLayout;
    }
}
