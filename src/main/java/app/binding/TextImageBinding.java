/*
 * Holds a title, a subtitle and an icon under a ConstraintLayout root, exposed as final fields,
 * with getRoot returning the layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Provides access to two text views and one image view
 */
public final class TextImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final ImageView iconView;

    /**
     * titleView and subtitleView are both TextViews, so swapping them compiles but puts each text
     * view in the other's field.
     */
    public TextImageBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleView, @NonNull TextView subtitleView,
            @NonNull ImageView iconView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
