/*
 * Binds a search bar made of a LinearLayout, an ImageButton and an EditText. bind looks up the
 * button under edit_query_clear and the input under search_input, casts rootView to LinearLayout
 * and builds the binding. The button is stored in backButton, and getEditQueryClear returns that
 * same field.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

public final class SearchBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final EditText searchInput;

    public SearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
            @NonNull EditText searchInput) {
        this.root = rootView;
        this.backButton = backButton;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    /** The clear button at the end of the bar; the constructor's ImageButton. */
    @NonNull
    public final ImageButton getEditQueryClear() {
        return backButton;
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        int id = R.id.edit_query_clear;
        ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
        // These nested checks leave id at the first ID not found. Example: the clear button exists
        // but search_input does not, so id is R.id.search_input and the error names it.
        if (clearButton != null) {
            id = R.id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                // Casting rootView throws ClassCastException when the root is not a LinearLayout.
                return new SearchBarBinding((LinearLayout) rootView, clearButton, searchInput);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
