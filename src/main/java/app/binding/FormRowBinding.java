/*
 * Keeps references to a form row under a LinearLayout root: a label, an inner LinearLayout, an
 * EditText input and an error TextView. getCharacterCountEditText returns the same EditText as
 * inputField under a second name.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FormRowBinding implements ViewBinding {
    @NonNull
    public final EditText inputField;

    @NonNull
    public final LinearLayout inputLayout;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The root parameter is stored in rootLayout, which getRoot returns; no views are looked up
     * here.
     */
    public FormRowBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
            @NonNull LinearLayout inputLayout, @NonNull EditText inputField,
            @NonNull TextView errorText) {
        this.rootLayout = rootView;
        this.labelText = labelText;
        this.inputLayout = inputLayout;
        this.inputField = inputField;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /** The counted input, under the name the reimbursement reasons screen uses. */
    @NonNull
    public EditText getCharacterCountEditText() {
        return inputField;
    }
}
