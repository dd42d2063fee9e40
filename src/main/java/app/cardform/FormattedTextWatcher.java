/*
 * Feeds a formatted card number field to its presenter: after each edit the editable is sanitized
 * in place, and on each change the text is turned back through the reverse of cardNumberFormat
 * before it reaches serialNumberField, after which the continue state is recomputed.
 */
package app.cardform;

import app.validation.Validator;

import android.text.Editable;

import androidx.annotation.NonNull;

import app.format.SimpleTextWatcher;
import text.InputSanitizer;

public final class FormattedTextWatcher extends SimpleTextWatcher {
    public final CardFormFragment fragment;

    public FormattedTextWatcher(CardFormFragment cardFormFragment) {
        this.fragment = cardFormFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(@NonNull Editable editable) {
        InputSanitizer.sanitize(editable);
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(@NonNull CharSequence charSequence, int start, int before, int count) {
        CardFormPresenter cardFormPresenter = this.fragment.presenter;
        Validator validator = cardFormPresenter.serialNumberField;
        if (validator != null) {
            // The validator gets the value converted back from the displayed, formatted text.
            validator.setValue((CharSequence) cardFormPresenter.cardNumberFormat.reverse().convert(charSequence));
        }
        cardFormPresenter.updateContinueState();
    }
}
