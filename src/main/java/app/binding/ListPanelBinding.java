/*
 * Inflates a panel layout and finds its button, its header, footer and message texts and its
 * recycler list by id, returning them as public final fields. The no-parent inflate delegates to
 * the three-argument one, which always calls bind, so every path runs the same five lookups in the
 * same order and throws on the first missing view.
 */
package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import au.com.calvelix.travel.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a panel with a button, three texts and a list.
 */
public final class ListPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RecyclerView itemList;

    /** The explanation under the header. */
    @NonNull
    public final TextView messageText;

    public ListPanelBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull Button actionButton,
        @NonNull TextView headerText,
        @NonNull TextView footerText,
        @NonNull RecyclerView itemList,
        @NonNull TextView messageText
    ) {
        this.rootLayout = rootView;
        this.actionButton = actionButton;
        this.headerText = headerText;
        this.footerText = footerText;
        this.itemList = itemList;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout root's layout_ attributes are not applied, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here keeps the returned view the panel root rather than parent; attaching
        // is done by hand below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_galri_nia_select_trips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListPanelBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so breaking out leaves it on the view that was not
        // found; with the button and header present but no footer, the error names footer_text.
        missingId: {
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // Every view found above is kept; the root cast throws ClassCastException when the
            // layout root is not a ConstraintLayout.
            return new ListPanelBinding((ConstraintLayout) rootView, actionButton, headerText, footerText, itemList, messageText);
        }
        // Only reachable through break, so id here is never one whose view was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
