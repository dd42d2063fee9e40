package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a FrameLayout with no bound children; getRoot returns that frame.
 */
public final class FrameOnlyBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    public FrameOnlyBinding(@NonNull final FrameLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
