/*
 * Inflates and binds a layout whose root is a NestedScrollView with two buttons and a close
 * ImageButton. inflate creates the tree without attaching it, optionally adds it to parent, and
 * hands the root to bind. bind finds each view by id in a fixed order and stops at the first one
 * missing.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import au.com.calvelix.travel.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ScrollableActionsBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Button secondaryButton;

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

    @NonNull
    public static ScrollableActionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached tree: no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollableActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the inflater give the root layout params from the
        // parent without adding it; attaching happens below only when asked.
        View root = inflater.inflate(R.layout.activity_snsw_first_name_last_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollableActionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked in order primary, close, secondary; if both primary and close were missing,
            // the message names only primary_button, since the block exits at the first failure.
            id = R.id.primary_button;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // All three views were found, so the cast of rootView to NestedScrollView is the only
            // step left that can fail.
            return new ScrollableActionsBinding((NestedScrollView) rootView, primaryButton, closeButton, secondaryButton);
        }
        // Reached only by a break, with id holding the id that failed; getResourceName turns it
        // into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
