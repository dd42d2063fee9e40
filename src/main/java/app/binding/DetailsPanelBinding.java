/*
 * Groups a LinearLayout root, a button and three text views with three nested bindings,
 * ImageRowBinding, IconTextRowBinding and SimpleRowBinding, one per row of the panel. The rows are
 * reached through their own binding objects rather than flattened into fields of this class.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DetailsPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button button;

    /**
     * Child binding object for a row; its views are read through its own fields, not through this
     * class.
     */
    @NonNull
    public final ImageRowBinding summary;

    @NonNull
    public final IconTextRowBinding details;

    @NonNull
    public final SimpleRowBinding footer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    public DetailsPanelBinding(@NonNull final LinearLayout root, @NonNull final Button button,
            @NonNull final ImageRowBinding summary, @NonNull final IconTextRowBinding details,
            @NonNull final SimpleRowBinding footer, @NonNull final TextView titleText,
            @NonNull final TextView subtitleText, @NonNull final TextView valueText) {
        this.root = root;
        this.button = button;
        this.summary = summary;
        this.details = details;
        this.footer = footer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
