package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a list screen so callers reach them directly. Every field is final and is set
 * once in the constructor.
 */
public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView messageText;

    /**
     * Argument order differs from field order. listData fills recyclerView, and textViewListData
     * fills messageText.
     */
    public RecyclerListBinding(
            @NonNull final FrameLayout rootView,
            @NonNull final RecyclerView listData,
            @NonNull final ProgressBar progressBar,
            @NonNull final TextView title,
            @NonNull final TextView textViewListData
    ) {
        this.rootView = rootView;
        this.recyclerView = listData;
        this.progressBar = progressBar;
        this.titleText = title;
        this.messageText = textViewListData;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
