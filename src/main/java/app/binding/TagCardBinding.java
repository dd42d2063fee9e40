/*
 * Inflates a card item layout and binds its title and label texts, card, icon and NewTagView by
 * id. The root is a FrameLayout that holds the card as a child rather than being the card itself.
 * Both inflate overloads end in bind, which runs five lookups in a fixed order and throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import au.com.calvelix.travel.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.NewTagView;

/**
 * View binding for a card with texts, an icon and a NewTagView.
 */
public final class TagCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final NewTagView tagView;

    @NonNull
    public final TextView labelText;

    public TagCardBinding(
        @NonNull FrameLayout rootView,
        @NonNull TextView titleText,
        @NonNull CardView cardView,
        @NonNull ImageView iconImage,
        @NonNull NewTagView tagView,
        @NonNull TextView labelText
    ) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.cardView = cardView;
        this.iconImage = iconImage;
        this.tagView = tagView;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TagCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the root's layout_ attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TagCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the returned view the item root; the root is attached only when
        // attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_galre_tor_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TagCardBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves the id whose view was missing;
        // for example, title and card found but no icon gives a message naming icon_image.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.tag_view;
            // Assigned to NewTagView, so a view with this id of any other class throws
            // ClassCastException instead of the missing-view error.
            NewTagView tagView = ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, separate from the cardView child passed after the
            // title.
            return new TagCardBinding((FrameLayout) rootView, titleText, cardView, iconImage, tagView, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
