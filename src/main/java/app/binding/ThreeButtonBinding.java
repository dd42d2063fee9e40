/*
 * Binds three buttons inside a NestedScrollView root. inflate builds the galrinia_empty layout
 * with no parent, finds the buttons with one loop over their ids, and passes them to the
 * constructor in the same order.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ThreeButtonBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final Button upgradeCardButton;

    @NonNull
    public final Button updateCardButton;

    @NonNull
    public final Button replaceExpiredCardButton;

    public ThreeButtonBinding(
            @NonNull final NestedScrollView rootView,
            @NonNull final Button upgradeCardButton,
            @NonNull final Button updateCardButton,
            @NonNull final Button replaceExpiredCardButton
    ) {
        this.rootView = rootView;
        this.upgradeCardButton = upgradeCardButton;
        this.updateCardButton = updateCardButton;
        this.replaceExpiredCardButton = replaceExpiredCardButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Inflates galrinia_empty (proceed, help link and edit buttons, in field order) unattached. */
    @NonNull
    public static ThreeButtonBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent and no attaching, so the root is returned on its own for the caller to place.
        View root = inflater.inflate(au.com.calvelix.travel.R.layout.galrinia_empty, null, false);
        // The order of this array decides which button becomes which field: index 0 goes to
        // upgradeCardButton, 1 to updateCardButton and 2 to replaceExpiredCardButton.
        int[] ids = {au.com.calvelix.travel.R.id.galrinia_empty_proceed, au.com.calvelix.travel.R.id.galrinia_empty_link,
                au.com.calvelix.travel.R.id.galrinia_empty_edit};
        Button[] buttons = new Button[ids.length];
        for (int i = 0; i < ids.length; i++) {
            buttons[i] = androidx.viewbinding.ViewBindings.findChildViewById(root, ids[i]);
            // The loop stops at the first button not found, so a missing galrinia_empty_link, for
            // example, is reported even if the edit button is also absent.
            if (buttons[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new ThreeButtonBinding((NestedScrollView) root, buttons[0], buttons[1], buttons[2]);
    }
}
