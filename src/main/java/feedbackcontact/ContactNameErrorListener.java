/*
 * Validator error listener that routes validation messages to the activity's fifthTextInput field
 * and clears them from it.
 */
package feedbackcontact;

import app.validation.Validator;

import androidx.annotation.NonNull;

import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;

public final class ContactNameErrorListener implements Validator.ErrorListener {
    public final FeedbackContactActivity activity;

    public ContactNameErrorListener(FeedbackContactActivity feedbackContactActivity) {
        this.activity = feedbackContactActivity;
    }

    @Override
    public final void showError(@NonNull CharSequence charSequence) {
        this.activity.binding.fifthTextInput.setError(charSequence);
    }

    @Override
    public final void clearError() {
        // Setting null removes the error text. The binding is looked up on each call, so it must
        // be initialized before the validator fires.
        this.activity.binding.fifthTextInput.setError(null);
    }
}
