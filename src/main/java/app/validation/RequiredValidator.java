/*
 * Requires a non-empty text value and reports a resource empty-field message through an observable
 * listener when it is missing.
 */
package app.validation;

import android.text.TextUtils;

import app.ui.ResourceProvider;

import au.com.calvelix.travel.R;

public final class RequiredValidator extends Validator<CharSequence> {

    public final CharSequence requiredError;

    /** Simple validator that just requires the control to not be empty. */
    public RequiredValidator(
        final ResourceProvider resources,
        final ObservableErrorListener observableErrorListener) {

        super(observableErrorListener, resources);

        this.requiredError = resources.getText(R.string.card_top_up_empty_field_error);
    }

    @Override public boolean isEmpty() { return TextUtils.isEmpty(value); }

    @Override
    public boolean isValidOnFocusLost() {
        return true;
    }

    @Override
    public boolean validate() {

        // TextUtils.isEmpty treats both null and zero-length text as empty, as isEmpty does; text
        // made only of spaces counts as filled and passes.
        if (TextUtils.isEmpty(value)) {

            setError(this.requiredError);
            return false;
        }

        return true;
    }
}
