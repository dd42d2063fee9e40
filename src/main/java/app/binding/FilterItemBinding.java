/*
 * Binds the notifications_select_card layout: inflate inflates it, adds it to the parent when
 * asked, finds six required child views by id and passes them with the ConstraintLayout root into
 * the constructor. A missing child stops binding with a NullPointerException naming that id's
 * resource.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FilterItemBinding implements ViewBinding {
    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CheckBox selectCheckBox;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    public FilterItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull CheckBox selectCheckBox,
            @NonNull ConstraintLayout contentLayout, @NonNull Button actionButton,
            @NonNull TextView priceText) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.selectCheckBox = selectCheckBox;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /** Inflates notifications_select_card into parent (attached when attachToParent) and binds it. */
    @NonNull
    public static FilterItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the parent supply layout params, while
        // the explicit addView below decides whether the view is attached.
        View root = inflater.inflate(au.com.calvelix.travel.R.layout.notifications_select_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Order matters: index i here must match the constructor position of views[i] below, e.g.
        // ids[2] is the checkbox passed as the CheckBox argument and ids[4] the Button.
        int[] ids = {
                au.com.calvelix.travel.R.id.notifications_select_card_acknowledgement,
                au.com.calvelix.travel.R.id.notifications_select_card_acknowledgement_error,
                au.com.calvelix.travel.R.id.notifications_select_card_checkbox,
                au.com.calvelix.travel.R.id.notifications_select_card_option,
                au.com.calvelix.travel.R.id.notifications_select_card_cta,
                au.com.calvelix.travel.R.id.notifications_select_card_message};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the root's descendants and returns null when none has the
            // id.
            views[i] = androidx.viewbinding.ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // Stops at the first missing id, so later ids are never checked; the message
                // carries the full resource name of the missing one.
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // Casts follow the id order above, so a layout view of another class in any slot fails
        // here with ClassCastException.
        return new FilterItemBinding((ConstraintLayout) root, (TextView) views[0], (TextView) views[1],
                (CheckBox) views[2], (ConstraintLayout) views[3], (Button) views[4], (TextView) views[5]);
    }
}
