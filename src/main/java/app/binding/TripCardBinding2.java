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

    /**
     * dividerView and separatorView are both plain Views, passed second and fourth. Swapping them
     * still compiles.
     */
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

    /**
     * Nested binding with its own root, which is not cardView. getRoot here never returns it.
     */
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
        // The rootView parameter is stored as cardView and is the view getRoot returns.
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
}
