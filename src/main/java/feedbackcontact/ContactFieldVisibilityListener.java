package feedbackcontact;

import app.validation.Validator;

import android.view.View;

import androidx.annotation.NonNull;

import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;

public final class ContactFieldVisibilityListener implements Validator.ErrorListener {
    public final FeedbackContactActivity activity;

    public ContactFieldVisibilityListener(FeedbackContactActivity feedbackContactActivity) {
        this.activity = feedbackContactActivity;
    }

    @Override
    public final void showError(@NonNull CharSequence charSequence) {
        // The message text is ignored, only the error view appears.
        this.activity.binding.thirdOrFourthTemplateText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void clearError() {
        // The view also gives up its layout space.
        this.activity.binding.thirdOrFourthTemplateText.setVisibility(View.GONE);
    }
}
