/*
 * Wraps one ConstraintLayout as a view binding. The constructor keeps its first argument in
 * rootLayout, getRoot returns it, and it is the only view the class exposes.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SingleRootBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    public SingleRootBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleView, @NonNull ImageView iconView,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView subtitleView) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
