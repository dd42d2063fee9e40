/*
 * Holds a screen frame made of an outer RelativeLayout, an AppCompat Toolbar, a divider view and
 * an inner RelativeLayout for content, all passed in by the caller and kept as final fields;
 * getRoot returns the outer layout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {

    // --- Views ---

    @NonNull
    public final RelativeLayout root;
    /**
     * root and contentLayout share a type, so only argument order tells them apart.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final Toolbar toolbar;


    // --- Constructor ---

    public ToolbarBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout contentLayout, @NonNull View divider,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
