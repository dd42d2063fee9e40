/*
 * Holds the entitlement card's CardView root with its icon and label. There is no inflate or bind
 * here, so the caller must find all three views and pass them to the constructor.
 */
package binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one entitlement choice card: its icon and label. OpalEntitlementCardView builds this.
 */
public final class ViewOpalEntitlementCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final ImageView imageViewIcon;
    @NonNull
    public final TextView textViewLabel;

    public ViewOpalEntitlementCardBinding(@NonNull CardView rootView, @NonNull ImageView imageViewIcon,
            @NonNull TextView textViewLabel) {
        this.rootView = rootView;
        this.imageViewIcon = imageViewIcon;
        this.textViewLabel = textViewLabel;
    }

    /**
     * Returns the CardView type itself, narrowing the ViewBinding return type so callers need no
     * cast.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
