package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The scroll view is the root. The button is the only other view kept, and getRoot never returns
 * it.
 */
public final class NestedScrollButtonBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final Button button;

    public NestedScrollButtonBinding(@NonNull NestedScrollView root, @NonNull Button button) {
        this.root = root;
        this.button = button;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
