package app.binding;

import android.view.View;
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
    /**
     * The root is a FrameLayout, and cardView is a separate field. getRoot therefore returns the
     * frame, not the card.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView iconImage;

    /**
     * The binding only holds this reference and calls nothing on it.
     */
    @NonNull
    public final NewTagView tagView;

    @NonNull
    public final TextView labelText;

    /**
     * Stores all six views as passed, with no lookup or null check.
     */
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
}
