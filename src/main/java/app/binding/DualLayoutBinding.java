/*
 * Holds two LinearLayout references, the root that getRoot returns and a second layout, so callers
 * can work on the second one directly without a view lookup.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DualLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout secondLayout;

    public DualLayoutBinding(@NonNull final LinearLayout root,
            @NonNull final LinearLayout secondLayout) {
        this.root = root;
        this.secondLayout = secondLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
