/*
 * Gives typed access to the primary and secondary tab buttons of view_tabs_pair. The constructor
 * is private and there is no inflate, so the only way in is bind. The caller passes the host view
 * that the merge layout's children were inflated into, and that host becomes the root as it is.
 * bind requires the primary tab and then the secondary, and throws naming the first one that is
 * missing.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.application.R;
import au.com.calvelix.travel.application.presentation.common.views.DrawableStartDynamicStyleButton;

/**
 * Binding of view_tabs_pair, a merge layout inflated into its host: the travel activity tab
 * (secondary) and the card details tab (primary).
 */
public final class ViewTabsPairBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final DrawableStartDynamicStyleButton primaryTab;

    @NonNull
    public final DrawableStartDynamicStyleButton secondaryTab;

    private ViewTabsPairBinding(@NonNull View rootView,
            @NonNull DrawableStartDynamicStyleButton primaryTab,
            @NonNull DrawableStartDynamicStyleButton secondaryTab) {
        this.rootView = rootView;
        this.primaryTab = primaryTab;
        this.secondaryTab = secondaryTab;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Binds the host the merge layout was inflated into. */
    @NonNull
    public static ViewTabsPairBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the exception names the tab that was not found; the
        // primary tab is checked first.
        int id = R.id.primary_tab;
        DrawableStartDynamicStyleButton primaryTab = ViewBindings.findChildViewById(rootView, id);
        if (primaryTab != null) {
            id = R.id.secondary_tab;
            DrawableStartDynamicStyleButton secondaryTab = ViewBindings.findChildViewById(rootView, id);
            if (secondaryTab != null) {
                // There is no cast here: unlike the other bindings, the root is kept as a plain
                // View of any type.
                return new ViewTabsPairBinding(rootView, primaryTab, secondaryTab);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
