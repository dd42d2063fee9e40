/*
 * Binds the activity_notification_confirmation layout, whose root is a FrameLayout and which
 * tracks no child views. inflate builds the view tree and hands its root to bind, which casts it
 * and wraps it.
 */
package app.binding;

import android.view.View;
import au.com.calvelix.travel.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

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

    @NonNull
    public static FrameOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached tree: no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach false so the inflater returns the layout root itself rather than
        // the parent; attaching, when asked for, is done separately below.
        View root = inflater.inflate(R.layout.activity_notification_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameOnlyBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the layout root is not a FrameLayout.
        return new FrameOnlyBinding((FrameLayout) rootView);
    }
}
