/*
 * Text watcher for the sixth personal-details field. Each change copies the whole text into the
 * presenter's sixthField and then notifies the presenter. After each change the Editable is passed
 * to the sanitizer.
 */
package app.personaldetails.listeners;

import app.format.SimpleTextWatcher;

import android.text.Editable;

import androidx.annotation.NonNull;

import au.com.calvelix.travel.application.presentation.account.personaldetails.PersonalDetailsActivity;
import au.com.calvelix.travel.application.presentation.account.personaldetails.PersonalDetailsPresenter;

import text.InputSanitizer;

public final class SixthFieldTextWatcher extends SimpleTextWatcher {
    public final PersonalDetailsActivity activity;
    public SixthFieldTextWatcher(PersonalDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void afterTextChanged(@NonNull Editable editable) {
        // If sanitize changes the text, onTextChanged fires again with the sanitized text.
        InputSanitizer.sanitize(editable);
    }
    @Override
    public final void onTextChanged(@NonNull CharSequence charSequence, int start, int before, int count) {
        PersonalDetailsPresenter presenter = activity.presenter;
        // start, before and count are ignored, because the full text is sent each time.
        // activity.presenter must be set before the first change.
        presenter.sixthField.setValue(charSequence.toString());
        // Called after setValue so the presenter sees the new value.
        presenter.onFieldChanged();
    }
}
