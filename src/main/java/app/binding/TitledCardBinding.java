package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * cardView holds the constructor's rootView and is the view getRoot returns.
 */
public final class TitledCardBinding implements ViewBinding {
    @NonNull
    public final TextView bodyText;

    @NonNull
    public final CardView cardView;

    /**
     * Typed as View, so any view type fits here.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleText;

    public TitledCardBinding(@NonNull CardView rootView, @NonNull TextView titleText,
            @NonNull View dividerView, @NonNull TextView bodyText) {
        this.cardView = rootView;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.bodyText = bodyText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return cardView;
    }
}
