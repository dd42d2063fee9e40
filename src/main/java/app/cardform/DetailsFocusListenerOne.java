/*
 * Forwards focus changes to a field validator, and kind chooses the screen: 0 casts the target to
 * the card form fragment and uses the presenter's serialNumberField, and any other value casts it
 * to the personal details activity and uses firstField. On the card form, losing focus also calls
 * the presenter's routeNext.
 */
package app.cardform;

import app.validation.Validator;

import android.view.View;

import au.com.calvelix.travel.application.presentation.account.personaldetails.PersonalDetailsActivity;

public final class DetailsFocusListenerOne implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public DetailsFocusListenerOne(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                CardFormPresenter cardFormPresenter = ((CardFormFragment) this.target).presenter;
                Validator validator = cardFormPresenter.serialNumberField;
                // If the card form validator is null, only the focus-loss step below runs.
                if (validator != null) {
                    validator.onFocusChanged(hasFocus);
                }
                if (hasFocus) {
                    return;
                }
                cardFormPresenter.routeNext();
                return;
            // firstField is used without a null check, so the personal details presenter must have
            // it set.
            default:
                ((PersonalDetailsActivity) this.target).presenter.firstField.onFocusChanged(hasFocus);
                return;
        }
    }
}
