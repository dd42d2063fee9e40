/*
 * Groups a RelativeLayout root with one button and a title and subtitle TextView, set once in the
 * constructor and read by callers through the public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RelativeActionBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * titleText and subtitleText share a type, so only the caller's argument order keeps them
     * apart.
     */
    public RelativeActionBinding(@NonNull final RelativeLayout root,
            @NonNull final Button button, @NonNull final TextView titleText,
            @NonNull final TextView subtitleText) {
        this.root = root;
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
