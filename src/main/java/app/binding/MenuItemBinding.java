package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.MenuListElement;

/**
 * Binding for one menu entry and a LinearLayout container.
 */
public final class MenuItemBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final MenuListElement menuItemSeven;

    @NonNull
    public final LinearLayout contentContainerOne;

    public MenuItemBinding(
            @NonNull final View rootView,
            @NonNull final MenuListElement menuListItem,
            @NonNull final TextView textContentFour,
            @NonNull final LinearLayout fleetIdContainer
    ) {
        this.rootView = rootView;
        this.menuItemSeven = menuListItem;
        // The container field takes the fleetIdContainer argument, which is the fourth one and
        // comes after the TextView.
        this.contentContainerOne = fleetIdContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
