/*
 * Text watcher tied to one LoginField of the registration login activity. On each change it trims
 * the text, null becoming empty, and passes it with the field to the presenter's onFieldChanged;
 * afterwards it runs the editable through InputSanitizer.
 */
package app.onboarding.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import au.com.calvelix.travel.application.presentation.onboarding.register.RegistrationLoginDetailsActivity;

import text.InputSanitizer;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class LoginFieldTextWatcher implements TextWatcher {
    public final LoginField field;
    public final RegistrationLoginDetailsActivity activity;

    public LoginFieldTextWatcher(RegistrationLoginDetailsActivity registrationLoginDetailsActivity, LoginField loginField) {
        this.activity = registrationLoginDetailsActivity;
        this.field = loginField;
    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
        // Runs after onTextChanged, so the presenter has already seen the unsanitized text for
        // this change.
        InputSanitizer.sanitize(s);
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        // For example "  ab " reaches the presenter as "ab".
        this.activity.getPresenter().onFieldChanged(this.field, StringsKt.trim(s != null ? s : "").toString());
    }
}
