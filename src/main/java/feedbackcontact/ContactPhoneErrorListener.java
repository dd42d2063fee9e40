/*
 * Validator error listener that shows or clears a validation message on the activity's
 * fourthTextInput field.
 */
package feedbackcontact;

import app.validation.Validator;

import androidx.annotation.NonNull;

import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;

public final class ContactPhoneErrorListener implements Validator.ErrorListener {
    public final FeedbackContactActivity activity;

    public ContactPhoneErrorListener(FeedbackContactActivity feedbackContactActivity) {
        this.activity = feedbackContactActivity;
    }

    @Override
    public final void showError(@NonNull CharSequence charSequence) {
        this.activity.binding.fourthTextInput.setError(charSequence);
    }

    @Override
    public final void clearError() {
        // Null clears the displayed error. Because the activity's binding is read directly, it
        // must be set up before any validation call arrives.
        this.activity.binding.fourthTextInput.setError(null);
    }
}
