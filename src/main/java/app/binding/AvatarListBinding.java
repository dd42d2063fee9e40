/*
 * Holds direct references to the views of one layout: a root view, an image, a constraint
 * container, a recycler list and a linear footer. The class only stores what its constructor is
 * given and has no lookup of its own, so whoever builds it must pass views already found in that
 * layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a layout with an image, a content container, a list and a footer.
 */
public final class AvatarListBinding implements ViewBinding {
    /**
     * Typed as a plain View, so the root may be of any view class; getRoot returns this same
     * object.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final LinearLayout footerLayout;

    public AvatarListBinding(
        @NonNull View rootView,
        @NonNull ImageView avatarImage,
        @NonNull ConstraintLayout contentLayout,
        @NonNull RecyclerView itemList,
        @NonNull LinearLayout footerLayout
    ) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.itemList = itemList;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
