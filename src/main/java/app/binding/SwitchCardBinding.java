/*
 * Inflates the switch_card layout and binds it in one step: inflate creates the tree without
 * attaching it, looks up ten views by id, and builds the binding from them. The root is a
 * FrameLayout, with a ComposeView, a CardView, four TextViews, an ImageView, two plain Views and a
 * SwitchMaterial toggle.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final View divider;

    @NonNull
    public final View spacer;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final SwitchMaterial toggle;

    @NonNull
    public final TextView status;

    public SwitchCardBinding(@NonNull final FrameLayout root,
            @NonNull final ComposeView composeView, @NonNull final CardView card,
            @NonNull final TextView title, @NonNull final TextView subtitle,
            @NonNull final View divider, @NonNull final View spacer,
            @NonNull final ImageView icon, @NonNull final TextView label,
            @NonNull final SwitchMaterial toggle, @NonNull final TextView status) {
        this.root = root;
        this.composeView = composeView;
        this.card = card;
        this.title = title;
        this.subtitle = subtitle;
        this.divider = divider;
        this.spacer = spacer;
        this.icon = icon;
        this.label = label;
        this.toggle = toggle;
        this.status = status;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * There is no attachToParent option and no separate bind method: the caller always gets a
     * detached root and must add it to a parent itself.
     */
    @NonNull
    public static SwitchCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // parent only supplies layout params; with attach false the returned view is the layout
        // root, which the lookups below search.
        View root = inflater.inflate(R.layout.switch_card, parent, false);
        int id;
        // Each lookup sets id before searching, so on a break id holds the one that failed; for
        // example, if label is absent, id is R.id.label and the message names it, even though
        // toggle and status were never checked.
        missingId: {
            id = R.id.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(root, id);
            if (composeView == null) {
                break missingId;
            }

            // The container id is stored in the field named card, so the id name and the field
            // name differ here.
            id = R.id.container;
            CardView card = ViewBindings.findChildViewById(root, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(root, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.spacer;
            View spacer = ViewBindings.findChildViewById(root, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(root, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(root, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.toggle;
            SwitchMaterial toggle = ViewBindings.findChildViewById(root, id);
            if (toggle == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(root, id);
            if (status == null) {
                break missingId;
            }

            // Every lookup succeeded; the FrameLayout cast assumes the layout root's type and
            // throws ClassCastException otherwise.
            return new SwitchCardBinding((FrameLayout) root, composeView, card, title, subtitle,
                    divider, spacer, icon, label, toggle, status);
        }
        // Reached only by a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
