/*
 * Binds an existing view tree, with no inflate of its own, rooted at a ConstraintLayout. It looks
 * up a clear ImageButton, a TextInputEditText, a Guideline and a TextInputLayout by id, and fails
 * with NullPointerException at the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.calvelix.travel.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageButton clearButton;

    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final TextInputLayout inputLayout;

    public TextInputFormBinding(@NonNull final ConstraintLayout root,
            @NonNull final ImageButton clearButton, @NonNull final TextInputEditText editText,
            @NonNull final TextInputLayout inputLayout) {
        this.root = root;
        this.clearButton = clearButton;
        this.editText = editText;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * view must be the ConstraintLayout root itself, not a child of it, since it is cast and
     * stored as root.
     */
    @NonNull
    public static TextInputFormBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.clearButton;
            ImageButton clearButton = ViewBindings.findChildViewById(view, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.editText;
            TextInputEditText editText = ViewBindings.findChildViewById(view, id);
            if (editText == null) {
                break missingId;
            }

            // A layout lacking R.id.guideline fails bind at this step, even after clearButton and
            // editText were found.
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(view, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(view, id);
            if (inputLayout == null) {
                break missingId;
            }

            // The cast of view to ConstraintLayout happens only after all four lookups pass.
            return new TextInputFormBinding((ConstraintLayout) view, clearButton, editText,
                    inputLayout);
        }
        // id holds the last id tried, which is the missing one; getResourceName gives its readable
        // name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
