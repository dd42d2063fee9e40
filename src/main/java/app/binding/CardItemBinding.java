/*
 * Builds a binding for a card layout by inflating it and then finding a divider and a header view
 * by id, where the header is bound in turn through DetailHeaderBinding.bind. inflate always goes
 * through bind, so both entry points share the same lookup and the same missing-view error.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a card layout with a divider and a nested detail header.
 */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final DetailHeaderBinding detailBinding;

    public CardItemBinding(
        @NonNull CardView rootView,
        @NonNull View divider,
        @NonNull DetailHeaderBinding detailBinding
    ) {
        this.rootView = rootView;
        this.divider = divider;
        this.detailBinding = detailBinding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the card itself rather than
        // the parent, while a non-null parent still supplies layout params; the card is then added
        // by hand when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(au.com.calvelix.travel.R.layout.item_trip_summary_active, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before searching, so a break out of this block leaves id
        // on the first missing view and the exception below names it; for example, a found divider
        // but no header reports the header id.
        missingId: {
            id = au.com.calvelix.travel.R.id.trip_summary_active_divider;
            android.view.View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = au.com.calvelix.travel.R.id.trip_summary_active_header;
            View detailBindingView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailBindingView == null) {
                break missingId;
            }
            DetailHeaderBinding detailBinding = DetailHeaderBinding.bind(detailBindingView);
            return new CardItemBinding((androidx.cardview.widget.CardView) rootView, divider, detailBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
