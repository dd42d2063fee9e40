package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a registered CPC trip row: mode icon, start and end times with the triangle between
 * them, from/to text, fare, the no-tap note and the overflow button. getRoot returns the layout.
 */
public final class TripItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView noTapText;
    @NonNull
    public final TextView fromToText;
    @NonNull
    public final TextView endTime;
    @NonNull
    public final TextView fareText;
    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final ImageView motIcon;
    @NonNull
    public final TextView startTime;
    @NonNull
    public final ImageView triangleIcon;

    public TripItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView noTapText,
            @NonNull TextView fromToText, @NonNull TextView endTime, @NonNull TextView fareText,
            @NonNull ImageButton moreButton, @NonNull ImageView motIcon, @NonNull TextView startTime,
            @NonNull ImageView triangleIcon) {
        this.rootView = rootView;
        this.noTapText = noTapText;
        this.fromToText = fromToText;
        this.endTime = endTime;
        this.fareText = fareText;
        this.moreButton = moreButton;
        this.motIcon = motIcon;
        this.startTime = startTime;
        this.triangleIcon = triangleIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
