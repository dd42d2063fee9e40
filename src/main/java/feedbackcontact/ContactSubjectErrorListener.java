/*
 * Validator error listener that writes validation messages to, and clears them from, the
 * activity's thirdOrFourthTemplateTextInput field.
 */
package feedbackcontact;

import app.validation.Validator;

import androidx.annotation.NonNull;

import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;

public final class ContactSubjectErrorListener implements Validator.ErrorListener {
    public final FeedbackContactActivity activity;

    public ContactSubjectErrorListener(FeedbackContactActivity feedbackContactActivity) {
        this.activity = feedbackContactActivity;
    }

    @Override
    public final void showError(@NonNull CharSequence charSequence) {
        this.activity.binding.thirdOrFourthTemplateTextInput.setError(charSequence);
    }

    @Override
    public final void clearError() {
        // Passing null clears the error. The binding is read from the activity on each call, so
        // the view binding must be ready before validation triggers this.
        this.activity.binding.thirdOrFourthTemplateTextInput.setError(null);
    }
}
