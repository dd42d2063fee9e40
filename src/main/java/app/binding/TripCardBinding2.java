/*
 * Inflates a trip summary card and binds a divider, two images, an accent view, a lower container,
 * a text and a nested header. The header is itself bound by FareResultBinding.bind, so binding a
 * card runs seven lookups here and thirteen more inside the header. Any missing view ends the
 * whole bind with a NullPointerException from whichever level failed first.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a trip card with images, a text and a nested fare result.
 */
public final class TripCardBinding2 implements ViewBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final View separatorView;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final FareResultBinding headerBinding;

    public TripCardBinding2(
        @NonNull CardView rootView,
        @NonNull View dividerView,
        @NonNull ImageView thumbnailImage,
        @NonNull View separatorView,
        @NonNull LinearLayout detailsLayout,
        @NonNull TextView nameText,
        @NonNull ImageView badgeImage,
        @NonNull FareResultBinding headerBinding
    ) {
        this.cardView = rootView;
        this.dividerView = dividerView;
        this.thumbnailImage = thumbnailImage;
        this.separatorView = separatorView;
        this.detailsLayout = detailsLayout;
        this.nameText = nameText;
        this.badgeImage = badgeImage;
        this.headerBinding = headerBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return cardView;
    }

    @NonNull
    public static TripCardBinding2 inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the card root; when attachToParent is true the card is
        // added afterwards, which needs a non-null parent, and a non-null parent still supplies
        // layout params.
        View root = inflater.inflate(au.com.calvelix.travel.R.layout.item_trip_summary_public, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripCardBinding2 bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so a break leaves the id that failed; for example,
        // divider and alert icon present but no accent view yields a message naming
        // trip_summary_accent.
        missingId: {
            id = au.com.calvelix.travel.R.id.trip_summary_divider;
            android.view.View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            // Field names do not follow the ids: the alert icon is kept as thumbnailImage, the
            // accent as separatorView, the lower container as detailsLayout, the real-time text as
            // nameText and the accessible icon as badgeImage.
            id = au.com.calvelix.travel.R.id.trip_summary_alert_icon;
            android.widget.ImageView thumbnailImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_accent;
            android.view.View separatorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_lower_container;
            android.widget.LinearLayout detailsLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_real_time;
            android.widget.TextView nameText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_accessible_icon;
            android.widget.ImageView badgeImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_header;
            View headerBindingView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerBindingView == null) {
                break missingId;
            }
            // If the header view exists but lacks one of its own children, FareResultBinding.bind
            // throws its own error naming that inner id, and this method never reaches its
            // constructor.
            FareResultBinding headerBinding = FareResultBinding.bind(headerBindingView);
            // CardView cast on the root; a layout with another root class throws
            // ClassCastException.
            return new TripCardBinding2((androidx.cardview.widget.CardView) rootView, dividerView, thumbnailImage, separatorView, detailsLayout, nameText, badgeImage, headerBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
