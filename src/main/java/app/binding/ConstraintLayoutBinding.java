/*
 * Wraps an already built ConstraintLayout in the ViewBinding interface, so code that expects a
 * binding can reach the layout through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ConstraintLayoutBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final ConstraintLayout dialogOffline,
            @NonNull final TextView header,
            @NonNull final TextView body
    ) {
        this.rootView = rootView;
    }

    /**
     * Returns the layout given to the constructor, the same object on every call.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
