/*
 * Keeps a root View together with a ConstraintLayout container and a TextView label, all set once
 * through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintHeaderBinding implements ViewBinding {
    /**
     * Typed as View rather than a layout class, so callers that need layout methods must cast it
     * themselves.
     */
    @NonNull
    public final View root;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView label;

    public ConstraintHeaderBinding(@NonNull final View root,
            @NonNull final ConstraintLayout container, @NonNull final TextView label) {
        this.root = root;
        this.container = container;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
