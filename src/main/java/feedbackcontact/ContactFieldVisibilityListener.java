package feedbackcontact;

import app.validation.Validator;

import androidx.annotation.NonNull;

import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;

public final class ContactFieldVisibilityListener implements Validator.ErrorListener {
    public final FeedbackContactActivity activity;

    public ContactFieldVisibilityListener(FeedbackContactActivity feedbackContactActivity) {
        this.activity = feedbackContactActivity;
    }

    @Override
    public final void showError(@NonNull CharSequence charSequence) {
        // 0 is View.VISIBLE; the message text is ignored, only the error view appears.
        this.activity.binding.thirdOrFourthTemplateText.setVisibility(0);
    }

    @Override
    public final void clearError() {
        // 8 is View.GONE, so the view also gives up its layout space.
        this.activity.binding.thirdOrFourthTemplateText.setVisibility(8);
    }
}
