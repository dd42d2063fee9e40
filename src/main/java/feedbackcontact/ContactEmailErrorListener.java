/*
 * Validator error listener that shows or clears a validation message on the activity's
 * secondTextInput field.
 */
package feedbackcontact;

import app.validation.Validator;

import androidx.annotation.NonNull;

import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;

public final class ContactEmailErrorListener implements Validator.ErrorListener {
    public final FeedbackContactActivity activity;

    public ContactEmailErrorListener(FeedbackContactActivity feedbackContactActivity) {
        this.activity = feedbackContactActivity;
    }

    @Override
    public final void showError(@NonNull CharSequence charSequence) {
        this.activity.binding.secondTextInput.setError(charSequence);
    }

    @Override
    public final void clearError() {

    // Passing null removes the error. The binding is reached directly on the activity, so it must
    // be initialized before the validator reports.
    this.activity.binding.secondTextInput.setError(null);
    }
}
