/*
 * Copies each change of a text field as a plain string into the presenter's resetPasswordField
 * validator and then recomputes the continue state; unlike the other card form watchers, it does
 * not sanitize the text after edits.
 */
package app.cardform;

import app.validation.Validator;

import androidx.annotation.NonNull;

import app.format.SimpleTextWatcher;

public final class PhoneTextWatcher extends SimpleTextWatcher {
    public final CardFormFragment fragment;

    public PhoneTextWatcher(CardFormFragment cardFormFragment) {
        this.fragment = cardFormFragment;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(@NonNull CharSequence charSequence, int start, int before, int count) {
        CardFormPresenter cardFormPresenter = this.fragment.presenter;
        Validator validator = cardFormPresenter.resetPasswordField;
        if (validator != null) {
            validator.setValue(charSequence.toString());
        }
        cardFormPresenter.updateContinueState();
    }
}
