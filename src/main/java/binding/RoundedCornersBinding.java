/*
 * Holds typed references to the travel-in-cars content's root, button, message and rounded label.
 * There is no inflate or bind here, so whoever constructs it must supply every view.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.widget.RoundedCornersView;

/**
 * Travel in cars content: the find-out-more button, the message and the rounded label of the
 * cars to travel in.
 */
public final class RoundedCornersBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RoundedCornersView cornersView;

    public RoundedCornersBinding(@NonNull LinearLayout rootView, @NonNull Button button,
            @NonNull TextView titleText, @NonNull RoundedCornersView cornersView) {
        this.rootView = rootView;
        this.button = button;
        this.titleText = titleText;
        this.cornersView = cornersView;
    }

    /**
     * Returns the LinearLayout root as a plain View, as the ViewBinding interface declares.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
