/*
 * Binds the three views of view_more_notifications_section, using the parent they were inflated
 * into as the root, and exposes two of them under two names each. inflate attaches the layout into
 * the given parent and then calls bind on that parent. bind looks up the manage row, the text and
 * the set-up container in order, and throws an exception naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import au.com.calvelix.travel.application.presentation.common.views.MenuListElement;

public final class MenuItemBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final MenuListElement menuItemSeven;

    @NonNull
    public final LinearLayout contentContainerOne;

    // The rows of the notifications section (layout view_more_notifications_section).
    @NonNull
    public final MenuListElement moreManageTravelNotification;

    @NonNull
    public final TextView menuListElementText;

    @NonNull
    public final LinearLayout moreSetUpNotifications;

    public MenuItemBinding(
            @NonNull final View rootView,
            @NonNull final MenuListElement menuListItem,
            @NonNull final TextView textContentFour,
            @NonNull final LinearLayout fleetIdContainer
    ) {
        this.rootView = rootView;
        this.menuItemSeven = menuListItem;
        this.contentContainerOne = fleetIdContainer;
        // moreManageTravelNotification and menuItemSeven hold the same row, and
        // moreSetUpNotifications and contentContainerOne hold the same container, so either name
        // may be used.
        this.moreManageTravelNotification = menuListItem;
        this.menuListElementText = textContentFour;
        this.moreSetUpNotifications = fleetIdContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Inflates view_more_notifications_section into parent, which becomes the root. */
    @NonNull
    public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches the inflated views to parent, so bind is called on
        // parent, which now contains them, rather than on a fresh root.
        inflater.inflate(R.layout.view_more_notifications_section, parent);
        return bind(parent);
    }

    @NonNull
    public static MenuItemBinding bind(@NonNull View rootView) {
        // Each id assignment comes before its lookup, so a failed check leaves id naming the
        // missing view; a missing text, for example, leaves menu_list_element_text.
        int id = R.id.more_manage_travel_notification;
        MenuListElement manageTravelNotification = ViewBindings.findChildViewById(rootView, id);
        if (manageTravelNotification != null) {
            id = R.id.menu_list_element_text;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.more_set_up_notifications;
                LinearLayout setUpNotifications = ViewBindings.findChildViewById(rootView, id);
                if (setUpNotifications != null) {
                    return new MenuItemBinding(rootView, manageTravelNotification, title, setUpNotifications);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
