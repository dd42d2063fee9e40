/*
 * Checks that a non-empty text value has exactly the length given by an integer resource, and
 * reports an empty or invalid message through the base error methods.
 */
package app.validation;

import android.text.TextUtils;

import app.ui.ResourceProvider;

import au.com.calvelix.travel.R;

public final class ExactLengthValidator extends Validator<String> {

    public final int expectedLength;
    /**
     * Public and mutable; when false, any non-empty value passes.
     */
    public boolean checkLength = true;

    public ExactLengthValidator(
        final ErrorListener errorListener,
        final ResourceProvider resources) {

        super(errorListener, resources);

        this.expectedLength = resources.getInteger(
            R.integer.card_physical_card_number_length);
    }

    @Override
    public boolean isEmpty() { return TextUtils.isEmpty(value); }

    @Override
    public boolean isValidOnFocusLost() {
        return true;
    }

    @Override
    public boolean validate() {

        // Emptiness is checked first, so an empty value gets the empty-field message even when
        // checkLength is false.
        if (isEmpty()) {

            setError(R.string.card_top_up_empty_field_error);
            return false;

        } else if (checkLength) {

            if (value == null) {
                return false;
            }

            // With an expected length of 16, a 15- or 17-character value fails.
            if (this.value.length() != this.expectedLength) {

                setError(R.string.sd_card_input_invalid_error);
                return false;
            }
        }
        return true;
    }
}
