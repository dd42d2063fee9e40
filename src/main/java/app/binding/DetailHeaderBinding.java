/*
 * Finds the children of a header layout by id and wraps them in a binding with public final
 * fields. bind checks eleven ids in a fixed order and throws as soon as one is missing; two of
 * them, a guideline and a details container, are required but not kept in any field.
 * CardItemBinding.bind calls bind on its nested header view, so this lookup runs whenever a card
 * is bound.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a header with several texts and images.
 */
public final class DetailHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView arrowImage;

    public DetailHeaderBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull ImageView iconImage,
        @NonNull TextView labelText,
        @NonNull TextView valueText,
        @NonNull TextView priceText,
        @NonNull TextView dateText,
        @NonNull TextView statusText,
        @NonNull ImageView arrowImage
    ) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.valueText = valueText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.arrowImage = arrowImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Searches the children of view with ViewBindings.findChildViewById and builds the binding
     * only once all eleven lookups succeed, so no partial binding is ever returned.
     */
    @NonNull
    public static DetailHeaderBinding bind(@NonNull View view) {
        int id;
        // Every step writes its id into id before searching; break skips to the code after the
        // block with id still on the view not found. Example: title and subtitle found but no
        // separator guideline, so the message names the separator id.
        missingId: {
            id = R.id.detail_header_title_text;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.detail_header_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The guideline is looked up only to require it; its reference is dropped after this
            // check, so a layout without it fails here even though no field uses it.
            id = R.id.detail_header_separator;
            Guideline separator = ViewBindings.findChildViewById(view, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.detail_header_icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage == null) {
                break missingId;
            }

            // Like the guideline, the details container must exist but is not stored.
            id = R.id.detail_header_details;
            ConstraintLayout details = ViewBindings.findChildViewById(view, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.detail_header_label_text;
            TextView labelText = ViewBindings.findChildViewById(view, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.detail_header_value_text;
            TextView valueText = ViewBindings.findChildViewById(view, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.detail_header_price_text;
            TextView priceText = ViewBindings.findChildViewById(view, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.detail_header_date_text;
            TextView dateText = ViewBindings.findChildViewById(view, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.detail_header_status_text;
            TextView statusText = ViewBindings.findChildViewById(view, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.arrow_image;
            ImageView arrowImage = ViewBindings.findChildViewById(view, id);
            if (arrowImage == null) {
                break missingId;
            }

            // view itself is cast to ConstraintLayout, which throws ClassCastException if the
            // header root is of any other type.
            return new DetailHeaderBinding((ConstraintLayout) view, titleText, subtitleText,
                    iconImage, labelText, valueText,
                    priceText, dateText, statusText, arrowImage);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
