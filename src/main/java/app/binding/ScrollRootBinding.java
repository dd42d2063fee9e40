/*
 * Wraps a single NestedScrollView and returns it from getRoot; it has no child view fields, so
 * inner views are reached through the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ScrollRootBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    public ScrollRootBinding(@NonNull NestedScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
