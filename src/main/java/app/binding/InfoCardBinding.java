/*
 * Finds the views of the item_trip_summary_cycle card and keeps them in final fields. inflate
 * builds that layout from resources, optionally adds it to a parent, and hands the root to bind.
 * bind looks up six children by id in a fixed order and returns a binding only when all six are
 * found. The first missing view ends the search with an exception naming it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class InfoCardBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    /**
     * divider and dividerView are two separate views, found under trip_summary_cycle_divider and
     * trip_summary_cycle_divider_in_card.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView titleValueTextView;

    @NonNull
    public final View dividerView;

    public InfoCardBinding(
            @NonNull final CardView rootView,
            @NonNull final View divider,
            @NonNull final TextView titleText,
            @NonNull final ImageView imageView,
            @NonNull final TextView subtitleText,
            @NonNull final TextView descriptionText,
            @NonNull final View dividerInCard
    ) {
        this.rootView = rootView;
        this.divider = divider;
        this.titleTextView = titleText;
        this.imageView = imageView;
        this.subtitleTextView = subtitleText;
        this.titleValueTextView = descriptionText;
        this.dividerView = dividerInCard;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed for its layout parameters while attaching is left off, so the root
        // is added below at most once and only on request.
        View root = inflater.inflate(au.com.calvelix.travel.R.layout.item_trip_summary_cycle, parent, false);
        // With attachToParent true, a null parent fails at addView, so callers that attach must
        // pass the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InfoCardBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that the failing lookup's id survives the break
        // and can be named in the message.
        int id;
        missingId: {
            id = au.com.calvelix.travel.R.id.trip_summary_cycle_divider;
            android.view.View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_cycle_level;
            android.widget.TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_cycle_icon;
            android.widget.ImageView imageView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_cycle_duration;
            android.widget.TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // trip_summary_cycle_level_description reaches titleValueTextView through the
            // descriptionText constructor argument.
            id = au.com.calvelix.travel.R.id.trip_summary_cycle_level_description;
            android.widget.TextView descriptionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_cycle_divider_in_card;
            android.view.View dividerInCard = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dividerInCard == null) {
                break missingId;
            }
            // The root is cast to CardView only after every child was found, so a wrong root type
            // throws ClassCastException rather than the missing-view exception.
            return new InfoCardBinding((androidx.cardview.widget.CardView) rootView, divider, titleText, imageView, subtitleText, descriptionText, dividerInCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
