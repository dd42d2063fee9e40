package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Card binding with title, subtitle and value texts, an image and two dividers.
 */
public final class InfoCardBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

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

    /**
     * descriptionText fills titleValueTextView, and dividerInCard fills dividerView. divider and
     * dividerInCard share a type, so their order matters.
     */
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
}
