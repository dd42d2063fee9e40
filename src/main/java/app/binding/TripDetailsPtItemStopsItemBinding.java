/*
 * Holds one stop row's views exactly as supplied, with no inflation or lookup, and getRoot returns
 * the root typed as a ConstraintLayout so callers need no cast.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one stop row of a trip leg's stop list: the stop name, its time and the wheelchair
 * icon under a ConstraintLayout root.
 */
public final class TripDetailsPtItemStopsItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tripDetailsPtItemStopsItemName;

    @NonNull
    public final TextView tripDetailsPtItemStopsItemTime;

    @NonNull
    public final ImageView tripDetailsPtItemStopsItemWheelchairIcon;

    /**
     * The name and time are adjacent TextView parameters, so swapping them compiles and shows each
     * in the other's place, and nothing checks the arguments for null at run time.
     */
    public TripDetailsPtItemStopsItemBinding(@NonNull ConstraintLayout root,
            @NonNull TextView tripDetailsPtItemStopsItemName,
            @NonNull TextView tripDetailsPtItemStopsItemTime,
            @NonNull ImageView tripDetailsPtItemStopsItemWheelchairIcon) {
        this.root = root;
        this.tripDetailsPtItemStopsItemName = tripDetailsPtItemStopsItemName;
        this.tripDetailsPtItemStopsItemTime = tripDetailsPtItemStopsItemTime;
        this.tripDetailsPtItemStopsItemWheelchairIcon = tripDetailsPtItemStopsItemWheelchairIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
