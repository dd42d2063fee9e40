/*
 * Inflates and binds the notification_window_info layout, whose root must be a NestedScrollView
 * holding a button with ID notification_window_info_got_it_btn. inflate builds the view tree,
 * optionally adds it to the parent, then calls bind. bind finds the button, casts the root and
 * builds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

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

    /** Inflates notification_window_info into parent (attached when attachToParent) and binds it. */
    @NonNull
    public static NestedScrollButtonBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new root itself instead of parent, while a
        // non-null parent still supplies layout params. When attachToParent is true, parent must
        // be non-null, because addView is called on it.
        View root = inflater.inflate(au.com.calvelix.travel.R.layout.notification_window_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NestedScrollButtonBinding bind(@NonNull View root) {
        int id = au.com.calvelix.travel.R.id.notification_window_info_got_it_btn;
        Button button = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException if root is not a NestedScrollView, so bind only fits
        // views of that type.
        return new NestedScrollButtonBinding((NestedScrollView) root, button);
    }
}
