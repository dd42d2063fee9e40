/*
 * Sends validation errors into an ObservableField for data binding: showing an error sets the
 * message, and clearing sets the field to null.
 */
package app.validation;

import androidx.databinding.ObservableField;

public final class ObservableErrorListener implements Validator.ErrorListener {

    public final ObservableField<CharSequence> field;

    public ObservableErrorListener(final ObservableField<CharSequence> field) {

        this.field = field;
    }

    @Override
    public final void showError(final CharSequence error) { this.field.set(error); }

    @Override
    public final void clearError() { this.field.set(null); }
}
