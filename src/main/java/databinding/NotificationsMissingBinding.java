/*
 * Holds the two buttons of the notifications_missing layout for typed access. inflate creates the
 * layout with no parent, looks up the OK button and then the link by id, and builds the binding
 * only when both are found. Otherwise it throws a NullPointerException that names the first
 * missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

/**
 * Binding of the "trip missing" notifications screen: OK and help link.
 */
public final class NotificationsMissingBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button notificationsMissingOk;

    @NonNull
    public final Button notificationsMissingLink;

    public NotificationsMissingBinding(@NonNull LinearLayout rootView, @NonNull Button notificationsMissingOk,
            @NonNull Button notificationsMissingLink) {
        this.rootView = rootView;
        this.notificationsMissingOk = notificationsMissingOk;
        this.notificationsMissingLink = notificationsMissingLink;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationsMissingBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is created detached, and the layout parameters written on
        // its XML root are not applied. It stays off screen until someone adds getRoot() to a
        // parent.
        View rootView = inflater.inflate(R.layout.notifications_missing, null, false);
        // id always holds the id of the lookup in progress, so the exception below names the view
        // that was not found. If both buttons are absent, the OK button is named.
        int id = R.id.notifications_missing_ok;
        Button ok = ViewBindings.findChildViewById(rootView, id);
        if (ok != null) {
            id = R.id.notifications_missing_link;
            Button link = ViewBindings.findChildViewById(rootView, id);
            if (link != null) {
                // The cast throws ClassCastException if the layout's root is not a LinearLayout.
                return new NotificationsMissingBinding((LinearLayout) rootView, ok, link);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
