/*
 * Validates a card number by length and digits. Empty input gets the empty message; a length
 * outside the limits, or a failed digit check, gets the length message. Both constructors read the
 * limits from integer resources, while the messages come either from resources or from the caller.
 */
package app.validation;

import app.format.CardFormatKt;
import app.ui.ResourceProvider;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.cpc.registration.login.InputErrorHost;

public final class LengthValidator extends Validator<CharSequence> {

    public final CharSequence emptyError;
    public final String lengthError;
    public final int minLength;
    public final int maxLength;

    public LengthValidator(
            final ResourceProvider resources,
            final ObservableErrorListener observableErrorListener) {

        super(observableErrorListener, resources);

        this.minLength = resources.getInteger(R.integer.card_number_min_length);
        this.maxLength = resources.getInteger(R.integer.card_number_max_length);

        this.emptyError = resources.getText(R.string.card_top_up_empty_field_error);

        final String errorFormat = resources.getText(R.string.card_top_up_invalid_length_error).toString();
        // The minimum fills the first placeholder and the maximum the second, so the message is
        // built once, at construction.
        this.lengthError = String.format(errorFormat, this.minLength, this.maxLength);
    }

    /**
     * A caller-supplied lengthError is used as given and is not formatted with the limits.
     */
    public LengthValidator(
            final ResourceProvider resources,
            final InputErrorHost inputErrorHost,
            final String emptyError,
            final String lengthError) {

        super(inputErrorHost, resources);

        this.minLength = resources.getInteger(R.integer.card_number_min_length);
        this.maxLength = resources.getInteger(R.integer.card_number_max_length);

        this.emptyError = emptyError;
        this.lengthError = lengthError;
    }

    @Override public boolean isEmpty() { return value == null || value.length() == 0;}

    @Override
    public boolean isValidOnFocusLost() {
        return true;
    }

    @Override
    public boolean validate() {

        if (isEmpty()) {

            setError(this.emptyError);
            return false;
        }

        // value is non-null here because isEmpty returned false.
        int length = value.length();
        // Both limits are inclusive: with a minimum of 8 and a maximum of 16, lengths 8 and 16
        // pass while 7 and 17 fail.
        if (length < this.minLength || length > this.maxLength) {
            setError(this.lengthError);
            return false;
        } else if (!CardFormatKt.isAllDigits(value)) {
            setError(this.lengthError);
            return false;
        }

        return true;
    }
}
