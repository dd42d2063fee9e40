/*
 * Gives typed access to the last tap details view's three text views. inflate builds the view and
 * wires the fields in one step, while the public constructor lets callers supply views they
 * already have.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.R;

/** Views of the last tap details view (layout view_last_tap_details): mode, date, tap-off warning. */
public final class LastTapDetailsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView lastTapDetailsMode;

    @NonNull
    public final TextView lastTapDetailsDate;

    @NonNull
    public final TextView lastTapDetailsTapOffWarning;

    public LastTapDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView lastTapDetailsMode,
            @NonNull TextView lastTapDetailsDate, @NonNull TextView lastTapDetailsTapOffWarning) {
        this.rootView = rootView;
        this.lastTapDetailsMode = lastTapDetailsMode;
        this.lastTapDetailsDate = lastTapDetailsDate;
        this.lastTapDetailsTapOffWarning = lastTapDetailsTapOffWarning;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LastTapDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false still lets parent supply layout parameters but keeps the view
        // detached until the explicit addView below, which runs only when attaching was asked for
        // and a parent exists.
        View root = inflater.inflate(R.layout.view_last_tap_details, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
        return new LastTapDetailsBinding((LinearLayout) root,
                root.findViewById(R.id.last_tap_details_mode),
                root.findViewById(R.id.last_tap_details_date),
                root.findViewById(R.id.last_tap_details_tap_off_warning));
    }
}
