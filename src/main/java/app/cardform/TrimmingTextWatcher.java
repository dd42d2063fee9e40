/*
 * Feeds the presenter's nicknameField validator a trimmed copy of the text on each change, and
 * after each edit strips leading spaces from the editable and sanitizes it in place.
 */
package app.cardform;

import app.validation.Validator;

import android.text.Editable;

import androidx.annotation.NonNull;

import app.format.SimpleTextWatcher;
import text.InputSanitizer;

public final class TrimmingTextWatcher extends SimpleTextWatcher {
    public final CardFormFragment fragment;

    public TrimmingTextWatcher(CardFormFragment cardFormFragment) {
        this.fragment = cardFormFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(@NonNull Editable editable) {
        // Removes leading spaces one at a time, so "  ab" becomes "ab" and text made only of
        // spaces ends up empty.
        while (editable.length() > 0 && editable.charAt(0) == ' ') {
            editable.delete(0, 1);
        }
        InputSanitizer.sanitize(editable);
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(@NonNull CharSequence charSequence, int start, int before, int count) {
        CardFormPresenter cardFormPresenter = this.fragment.presenter;
        // Unlike the other card form watchers, this one does not recompute the continue state.
        Validator validator = cardFormPresenter.nicknameField;
        if (validator != null) {
            validator.setValue(charSequence.toString().trim());
        }
    }
}
