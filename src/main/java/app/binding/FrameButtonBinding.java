/*
 * Holds a LinearLayout root with a FrameLayout container and one button, and can build itself by
 * inflating layout_frame_button and finding both children. inflate returns a binding only when
 * both are found; otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Generic frame with a button
 *
 * Provides access to the frame and button
 */
public final class FrameButtonBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final Button infoDialogOkBtn;

    public FrameButtonBinding(@NonNull LinearLayout rootLayout,
            @NonNull FrameLayout frameContainer, @NonNull Button infoDialogOkBtn) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.infoDialogOkBtn = infoDialogOkBtn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and no attachment, so the caller must add the root to a view
        // tree itself.
        View rootView = inflater.inflate(R.layout.layout_frame_button, null, false);
        // The layout's root must be a LinearLayout, or this cast throws before any child lookup.
        LinearLayout rootLayout = (LinearLayout) rootView;
        // Looks up every required child view; a missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out of this labelled block, skipping the return. Control reaches
        // the throw below with id still holding the ID that failed.
        missingId: {
            id = R.id.frame_container;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.frame_button_second_button;
            Button secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            // The view found as secondButton is stored in the infoDialogOkBtn field.
            return new FrameButtonBinding(rootLayout, frameContainer, secondButton);
        }
        // For example, if only frame_container is missing, the second lookup never runs and the
        // message names frame_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
