/*
 * Holds typed references to the views of the notifications_empty layout. inflate builds that
 * layout with no parent and passes it to bind, which looks up four required children from one id
 * array. The binding is constructed only when every lookup succeeds. The root is private and
 * reached through getRoot, while the four child views are public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

/**
 * Binding of the notifications "nothing new" screen: close, proceed, trip search and help link.
 */
public final class NotificationsEmptyBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton notificationsEmptyClose;

    @NonNull
    public final Button notificationsEmptyProceed;

    @NonNull
    public final Button notificationsEmptyTripSearch;

    @NonNull
    public final Button notificationsEmptyLink;

    public NotificationsEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageButton notificationsEmptyClose,
            @NonNull Button notificationsEmptyProceed, @NonNull Button notificationsEmptyTripSearch,
            @NonNull Button notificationsEmptyLink) {
        this.rootView = rootView;
        this.notificationsEmptyClose = notificationsEmptyClose;
        this.notificationsEmptyProceed = notificationsEmptyProceed;
        this.notificationsEmptyTripSearch = notificationsEmptyTripSearch;
        this.notificationsEmptyLink = notificationsEmptyLink;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.notifications_empty, null, false));
    }

    @NonNull
    public static NotificationsEmptyBinding bind(@NonNull View rootView) {
        // The order of ids fixes the order of views: index 0 is the close ImageButton, and 1 to 3
        // are the proceed, trip search and link Buttons, matching the casts below.
        int[] ids = {R.id.notifications_empty_close, R.id.notifications_empty_proceed,
                R.id.notifications_empty_trip_search, R.id.notifications_empty_link};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The loop stops at the first missing child. For example, if only proceed is
                // absent, the message names notifications_empty_proceed and the later ids are
                // never looked up.
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast assumes the type the layout gives that view; a view of another type fails here
        // with ClassCastException.
        return new NotificationsEmptyBinding((LinearLayout) rootView, (ImageButton) views[0], (Button) views[1],
                (Button) views[2], (Button) views[3]);
    }
}
