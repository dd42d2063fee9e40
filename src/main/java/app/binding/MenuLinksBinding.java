package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.ExternalLinkListItem;
import au.com.calvelix.travel.application.presentation.common.views.MenuListElement;

/**
 * Binding over a menu root with two MenuListElement fields and two ExternalLinkListItem fields.
 */
public final class MenuLinksBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final MenuListElement menuListElement1;

    @NonNull
    public final ExternalLinkListItem externalLink1;

    @NonNull
    public final ExternalLinkListItem dynamicLink;

    @NonNull
    public final MenuListElement menuListElement2;

    public MenuLinksBinding(
            @NonNull final View rootView,
            @NonNull final MenuListElement menuListElement1,
            @NonNull final ExternalLinkListItem externalLink1,
            @NonNull final MenuListElement menuListElement2,
            @NonNull final ExternalLinkListItem externalLink2,
            @NonNull final MenuListElement menuListElement3,
            @NonNull final TextView dynamicText,
            @NonNull final ExternalLinkListItem dynamicLink,
            @NonNull final MenuListElement menuListElement4,
            @NonNull final MenuListElement menuListElement5,
            @NonNull final MenuListElement menuListElement6
    ) {
        // Fields take shifted arguments: menuListElement1 holds the menuListElement2 argument,
        // externalLink1 holds externalLink2, and menuListElement2 holds menuListElement5.
        this.rootView = rootView;
        this.menuListElement1 = menuListElement2;
        this.externalLink1 = externalLink2;
        this.dynamicLink = dynamicLink;
        this.menuListElement2 = menuListElement5;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
