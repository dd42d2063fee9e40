/*
 * Keeps a card form input and its presenter in step: after each edit the editable is sanitized in
 * place, and on each change the raw text goes to the presenter's cscField validator, after which
 * the continue state is recomputed.
 */
package app.cardform;

import app.validation.Validator;

import android.text.Editable;

import androidx.annotation.NonNull;

import app.format.SimpleTextWatcher;
import text.InputSanitizer;

public final class EmailTextWatcher extends SimpleTextWatcher {
    public final CardFormFragment fragment;

    public EmailTextWatcher(CardFormFragment cardFormFragment) {
        this.fragment = cardFormFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(@NonNull Editable editable) {
        InputSanitizer.sanitize(editable);
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(@NonNull CharSequence charSequence, int start, int before, int count) {
        CardFormPresenter cardFormPresenter = this.fragment.presenter;
        Validator validator = cardFormPresenter.cscField;
        // With no validator set, only the continue state is refreshed.
        if (validator != null) {
            validator.setValue(charSequence);
        }
        cardFormPresenter.updateContinueState();
    }
}
