package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is a NestedScrollView; getRoot returns that scroll view.
 */
public final class ScrollableActionsBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Button secondaryButton;

    /**
     * primaryButton and secondaryButton share a type, so only their position keeps them apart.
     */
    public ScrollableActionsBinding(@NonNull final NestedScrollView root,
            @NonNull final Button primaryButton, @NonNull final ImageButton closeButton,
            @NonNull final Button secondaryButton) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.closeButton = closeButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
