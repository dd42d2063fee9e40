/*
 * Holds typed references to a CardView and the ImageView inside it, both set once in the
 * constructor. getRoot returns the card, so the card is the view a caller attaches or displays.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardImageBinding implements ViewBinding {
    @NonNull
    public final CardView card;

    @NonNull
    public final ImageView image;

    public CardImageBinding(@NonNull CardView card, @NonNull ImageView image) {
        this.card = card;
        this.image = image;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return card;
    }
}
