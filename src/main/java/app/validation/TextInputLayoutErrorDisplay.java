/*
 * Shows validation errors on a Material TextInputLayout by setting its error text, and clears them
 * by setting that error to null.
 */
package app.validation;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputLayoutErrorDisplay implements Validator.ErrorListener {

    public final TextInputLayout layout;

    public TextInputLayoutErrorDisplay(final TextInputLayout layout) {

        this.layout = layout;
    }

    @Override
    public void showError(final CharSequence error) { this.layout.setError(error); }

    @Override
    public void clearError() { this.layout.setError(null); }
}
