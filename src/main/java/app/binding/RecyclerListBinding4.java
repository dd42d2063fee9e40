/*
 * Binds a title TextView and a RecyclerView list to a root that may be any View type; getRoot
 * returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding4 implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final RecyclerView listView;

    /**
     * Stored without checks; the root is whatever View the caller passes, with no cast to a layout
     * type.
     */
    public RecyclerListBinding4(@NonNull View rootView,
            @NonNull TextView titleView, @NonNull RecyclerView listView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
