/*
 * Holds a root view and one constraint-layout container, both set in the constructor; the root is
 * typed only as View, and getRoot returns it, not the container.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a layout with a ConstraintLayout container.
 */
public final class SimpleFrameBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    public SimpleFrameBinding(
        @NonNull View rootView,
        @NonNull ConstraintLayout contentLayout
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
