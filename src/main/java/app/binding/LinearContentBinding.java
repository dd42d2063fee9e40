package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Contains a linear layout with an image, a text view and a constraint layout
 *
 * Provides access to the image, text view and constraint layout
 */
public final class LinearContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout amountScrollView;

    @NonNull
    public final ConstraintLayout amountContainer;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView iconView;

    /**
     * Parameter order differs from field order: iconView comes first and amountContainer last.
     * Callers must follow this signature, not the field listing.
     */
    public LinearContentBinding(@NonNull ImageView iconView, @NonNull LinearLayout amountScrollView,
            @NonNull TextView textView, @NonNull ConstraintLayout amountContainer) {
        this.amountScrollView = amountScrollView;
        this.amountContainer = amountContainer;
        this.textView = textView;
        this.iconView = iconView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return amountScrollView;
    }
}
