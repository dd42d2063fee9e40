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

    /**
     * This is a full binding in its own right. Its getRoot returns the nested header, while this
     * class's getRoot returns the card.
     */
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
}
