/*
 * Holds the views of a ConstraintLayout list row in final public fields set once by the
 * constructor: an image, a title, a description, a divider, a container and a nested header
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ListHeaderBinding clListHeader;

    @NonNull
    public final LinearLayout scrollViewContainer;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView rowImage;

    @NonNull
    public final TextView rowDescription;

    @NonNull
    public final TextView rowTitle;

    public ListItemBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final ListHeaderBinding listHeaderBinding,
            @NonNull final LinearLayout linearLayout,
            @NonNull final View divider1,
            @NonNull final ImageView img,
            @NonNull final TextView textView,
            @NonNull final TextView textView2
    ) {
        this.rootView = rootView;
        // clListHeader is a nested ListHeaderBinding, so the header's views are reached through
        // its own fields.
        this.clListHeader = listHeaderBinding;
        this.scrollViewContainer = linearLayout;
        this.divider = divider1;
        this.rowImage = img;
        // textView fills rowDescription and textView2 fills rowTitle, so the second text argument
        // is the title.
        this.rowDescription = textView;
        this.rowTitle = textView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
