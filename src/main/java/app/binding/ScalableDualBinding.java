/*
 * Holds two ScalableRelativeLayout views and a plain divider View as final fields, returning the
 * first layout as the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.ScalableRelativeLayout;

/**
 * Contains two scalable layouts and a view
 *
 * Provides access to the scalable layouts and the view
 */
public final class ScalableDualBinding implements ViewBinding {
    @NonNull
    public final ScalableRelativeLayout rootLayout;

    @NonNull
    public final ScalableRelativeLayout secondaryLayout;

    @NonNull
    public final View dividerView;

    /**
     * Both layouts share a type, so passing them in swapped order still compiles but changes which
     * one getRoot returns.
     */
    public ScalableDualBinding(@NonNull ScalableRelativeLayout rootLayout,
            @NonNull ScalableRelativeLayout secondaryLayout, @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.secondaryLayout = secondaryLayout;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
