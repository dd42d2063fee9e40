/*
 * Inflates or wraps one step row whose root must be a ConstraintLayout, resolving its icon,
 * heading, body and chevron before the binding exists. inflate builds the tree and delegates to
 * bind, and bind can also take a tree inflated elsewhere. The public constructor itself checks
 * nothing, so bind is the path that ensures every field was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

/**
 * Holds one step of a step list: its state icon, heading, body and chevron.
 */
public final class StepViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView stepViewIcon;

    @NonNull
    public final TextView stepViewHeading;

    @NonNull
    public final TextView stepViewBody;

    @NonNull
    public final ImageView stepViewChevron;

    /**
     * Stores the views as given, with no lookup or null check at run time.
     */
    public StepViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView stepViewIcon,
            @NonNull TextView stepViewHeading, @NonNull TextView stepViewBody,
            @NonNull ImageView stepViewChevron) {
        this.rootView = rootView;
        this.stepViewIcon = stepViewIcon;
        this.stepViewHeading = stepViewHeading;
        this.stepViewBody = stepViewBody;
        this.stepViewChevron = stepViewChevron;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static StepViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params without being attached, and the call returns the
        // step's own root rather than the parent.
        View root = inflater.inflate(R.layout.step_view, parent, false);
        // Passing attachToParent as true requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run after attaching, so a missing child throws with the row already in the
        // parent.
        return bind(root);
    }

    /**
     * Looks up each required child under rootView; the first missing one is named in the
     * exception.
     */
    @NonNull
    public static StepViewBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup last tried, which lets the shared error path below
        // name the missing view.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below, and only full
        // success reaches the return inside it. For example, with the body missing, id is
        // step_view_body at the break, the chevron is never looked up, and the message names the
        // body's id.
        missingId: {
            id = R.id.step_view_icon;
            ImageView stepViewIcon = ViewBindings.findChildViewById(rootView, id);
            if (stepViewIcon == null) {
                break missingId;
            }

            id = R.id.step_view_heading;
            TextView stepViewHeading = ViewBindings.findChildViewById(rootView, id);
            if (stepViewHeading == null) {
                break missingId;
            }

            id = R.id.step_view_body;
            TextView stepViewBody = ViewBindings.findChildViewById(rootView, id);
            if (stepViewBody == null) {
                break missingId;
            }

            id = R.id.step_view_chevron;
            ImageView stepViewChevron = ViewBindings.findChildViewById(rootView, id);
            if (stepViewChevron == null) {
                break missingId;
            }

            // The cast throws if the root is not a ConstraintLayout.
            return new StepViewBinding((ConstraintLayout) rootView, stepViewIcon, stepViewHeading,
                    stepViewBody, stepViewChevron);
        }
        // Reached only through a break, so id is the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
