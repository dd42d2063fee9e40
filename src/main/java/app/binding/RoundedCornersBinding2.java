/*
 * Holds a LinearLayout root, a button, a title TextView and a RoundedCornersView. The class only
 * stores these references; any behaviour of the corners view lives in its own class.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.widget.RoundedCornersView;

public final class RoundedCornersBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RoundedCornersView cornersView;

    /**
     * Each argument is stored unchanged, so the views must already be inflated by the caller.
     */
    public RoundedCornersBinding2(@NonNull final LinearLayout root,
            @NonNull final Button button, @NonNull final TextView titleText,
            @NonNull final RoundedCornersView cornersView) {
        this.root = root;
        this.button = button;
        this.titleText = titleText;
        this.cornersView = cornersView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
