/*
 * Pairs a root View with a ShimmerLayout from the shimmerlayout library as a view binding; both
 * references are fixed at construction, and getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class ShimmerBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ShimmerLayout shimmerLayout;

    public ShimmerBinding(@NonNull final View rootView, @NonNull final ShimmerLayout shimmerLayout) {
        this.rootView = rootView;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
