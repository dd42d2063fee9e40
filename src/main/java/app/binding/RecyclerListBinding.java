/*
 * Binds the activity_notification layout, a FrameLayout holding a list, a progress bar and two
 * texts. Both inflate overloads end in bind. bind finds the four children by id in order and
 * builds the binding, or throws an exception naming the first one missing.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import au.com.calvelix.travel.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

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

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout with no parent and without attaching, so the root gets no layout
        // parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attaching off lets parent shape the layout parameters. Adding
        // happens only below, and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so the id of the failed lookup is still known after the
        // break.
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView listData = ViewBindings.findChildViewById(rootView, id);
            if (listData == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.message_text;
            // message_text fills messageText through the textViewListData argument, while
            // title_text fills titleText. The constructor takes the list first, then the progress
            // bar, title and message.
            TextView textViewListData = ViewBindings.findChildViewById(rootView, id);
            if (textViewListData == null) {
                break missingId;
            }

            // The cast needs the root of activity_notification to be a FrameLayout.
            return new RecyclerListBinding((FrameLayout) rootView, listData, progressBar, title, textViewListData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
