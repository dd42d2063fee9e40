/*
 * Wraps a form whose root is a CustomInsetsFrameLayout and exposes a button, an EditText, a
 * TextInputLayout, a LinearLayout of buttons and an error TextView through public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.calvelix.travel.application.presentation.common.views.CustomInsetsFrameLayout;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextFormBinding implements ViewBinding {
    @NonNull
    public final CustomInsetsFrameLayout root;

    @NonNull
    public final Button button;

    @NonNull
    public final EditText editText;

    /**
     * Material container for the text field; editText is the field itself, so typed text is read
     * from editText while this layout is a separate view.
     */
    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final TextView errorText;

    /**
     * Fields are assigned from the arguments exactly as passed, so each view must already exist in
     * the caller's tree.
     */
    public EditTextFormBinding(@NonNull final CustomInsetsFrameLayout root,
            @NonNull final Button button, @NonNull final ImageButton imageButton,
            @NonNull final EditText editText,
            @NonNull final TextInputLayout inputLayout, @NonNull final LinearLayout buttonLayout,
            @NonNull final TextView errorText) {
        this.root = root;
        this.button = button;
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.buttonLayout = buttonLayout;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
