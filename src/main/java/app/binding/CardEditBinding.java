/*
 * Binds a bus search bar layout whose root is a ConstraintLayout. bind looks up eight children by
 * their bus_search ids, one at a time in a fixed order, and hands them to the constructor. The
 * constructor stores them in fields whose names do not match the ids: the clear-query button lands
 * in backButton, the route radio in cardRadio, the query options in cardOptions and the stop radio
 * in otherRadio. The getters below hand some of these views back under the layout's names, and any
 * missing child stops bind with an exception naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

public final class CardEditBinding implements ViewBinding {

    // --- Views ---

    @NonNull
    public final ConstraintLayout root;
    /**
     * Holds the view found as bus_search_clear_query, which getBusSearchClearQuery returns.
     */
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final Button doneButton;
    @NonNull
    public final LinearLayout header;
    /**
     * Holds the route radio button found as bus_search_route_radio.
     */
    @NonNull
    public final RadioButton cardRadio;
    @NonNull
    public final LinearLayout cardOptions;
    /**
     * Holds the stop radio button found as bus_search_stop_radio.
     */
    @NonNull
    public final RadioButton otherRadio;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final LinearLayout footer;


    // --- Constructor ---

    public CardEditBinding(@NonNull ConstraintLayout root, @NonNull ImageButton backButton, @NonNull Button doneButton,
            @NonNull LinearLayout header, @NonNull RadioButton cardRadio, @NonNull LinearLayout cardOptions,
            @NonNull RadioButton otherRadio, @NonNull EditText nameInput, @NonNull LinearLayout footer) {
        this.root = root;
        this.backButton = backButton;
        this.doneButton = doneButton;
        this.header = header;
        this.cardRadio = cardRadio;
        this.cardOptions = cardOptions;
        this.otherRadio = otherRadio;
        this.nameInput = nameInput;
        this.footer = footer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    // The bus search bar reads these views under their layout names.

    /** The row of search options (route or stop). */
    @NonNull
    public final LinearLayout getBusSearchQueryOptions() {
        return cardOptions;
    }

    /** The button that clears the typed query. */
    @NonNull
    public final ImageButton getBusSearchClearQuery() {
        return backButton;
    }

    /** The label of the selected search option (route or stop), shown in the collapsed bar. */
    @NonNull
    public final android.widget.TextView getSelectedOptionText() {
        // Unlike the fields, this view is found through root on every call instead of once in
        // bind, so bind does not check that it exists.
        return root.findViewById(R.id.bus_search_selected_option_text);
    }

    @NonNull
    public static CardEditBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break the code below the
        // labeled block can name exactly the view that was missing.
        int id;
        missingId: {
            id = R.id.bus_search_clear_query;
            ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }
            id = R.id.bus_search_done_button;
            Button doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }
            id = R.id.bus_search_header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.bus_search_route_radio;
            RadioButton routeRadio = ViewBindings.findChildViewById(rootView, id);
            if (routeRadio == null) {
                break missingId;
            }
            id = R.id.bus_search_query_options;
            LinearLayout options = ViewBindings.findChildViewById(rootView, id);
            if (options == null) {
                break missingId;
            }
            id = R.id.bus_search_stop_radio;
            RadioButton stopRadio = ViewBindings.findChildViewById(rootView, id);
            if (stopRadio == null) {
                break missingId;
            }
            id = R.id.bus_search_name_input;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }
            id = R.id.bus_search_footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // Argument order is what maps each lookup onto its field; the cast throws
            // ClassCastException when the root is not a ConstraintLayout.
            return new CardEditBinding((ConstraintLayout) rootView, clearButton, doneButton, header, routeRadio,
                    options, stopRadio, nameInput, footer);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // and the NullPointerException then ends the bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
