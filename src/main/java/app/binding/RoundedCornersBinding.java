/*
 * Wraps a LinearLayout root as a view binding. The constructor also receives a title TextView and
 * a RoundedCornersView, and getRoot returns the root layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.widget.RoundedCornersView;

public final class RoundedCornersBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public RoundedCornersBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final TextView title,
            @NonNull final RoundedCornersView roundedCornersView
    ) {
        this.rootView = rootView;
    }

    /**
     * Returns the same LinearLayout passed to the constructor.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
