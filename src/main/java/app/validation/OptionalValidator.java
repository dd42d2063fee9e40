package app.validation;

import android.text.TextUtils;

import app.ui.ResourceProvider;

/**
 * Use for an optional field that doesn't attempt to validate the field, but can
 * be referenced by higher level views as a {@link Validator}.
 */
public final class OptionalValidator extends Validator<CharSequence> {

    public OptionalValidator(final ErrorListener errorListener, final ResourceProvider resources) {

        super(errorListener, resources);
    }

    @Override
    public boolean isEmpty() { return TextUtils.isEmpty(value); }

    /**
     * Since validate() always passes and never sets an error, this field cannot block a form.
     */
    @Override
    public boolean isValidOnFocusLost() {
        return false;
    }

    /** @return true always */
    @Override
    public boolean validate() { return true; }
}
