/*
 * Send button handler for the feedback contact form. It hides the keyboard, trims the email
 * validator's value, then checks the whole validation group. If every field passes, it marks the
 * feedback as needing a response and starts submission. Otherwise it scrolls to the first invalid
 * field, or, when accessibility is enabled, announces a message instead of scrolling.
 */
package feedbackcontact;

import app.contracts.AccessibilityHelper;
import app.format.ValidatorGroup;
import app.validation.Validator;

import android.view.View;

import au.com.calvelix.travel.application.domain.models.Feedback;
import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactPresenter;

import kotlin.text.StringsKt;

public final class FeedbackSendClickListener implements View.OnClickListener {
    public final FeedbackContactActivity activity;

    public FeedbackSendClickListener(FeedbackContactActivity feedbackContactActivity) {
        this.activity = feedbackContactActivity;
    }

    @Override
    public final void onClick(View view) {
        FeedbackContactActivity feedbackContactActivity = this.activity;
        FeedbackContactPresenter feedbackContactPresenter = feedbackContactActivity.presenter;
        feedbackContactPresenter.mKeyboardSurface.hide();
        Validator validator = feedbackContactPresenter.emailValidator;
        // Trim the entered text before validating.
        if (validator != null) {
            String value = (String) validator.value;
            validator.setValue(value != null ? StringsKt.trim(value).toString() : null);
        }
        ValidatorGroup validatorGroup = feedbackContactPresenter.validationGroup;
        if (validatorGroup.allValid()) {
            // The contact step asks for a name and a way to reach the user, so the feedback wants a reply.
            Feedback feedback = feedbackContactPresenter.submissionHelper.getFeedback();
            // If getFeedback() returns null, submission still starts, just without the response
            // flag set.
            if (feedback != null) feedback.setResponseRequired(true);
            feedbackContactPresenter.submissionHelper.startSubmission();
            return;
        }
        AccessibilityHelper accessibilityHelper = feedbackContactPresenter.mAccessibilityComponent;
        if (!accessibilityHelper.isEnabled()) {
            // getFirstInvalidId() identifies the field to scroll to; this branch runs only when
            // accessibility is off.
            feedbackContactPresenter.view.scrollTo(validatorGroup.getFirstInvalidId());
            return;
        }
        Object[] objArr = new Object[0];
    accessibilityHelper.announce(feedbackContactPresenter.resources.getString(R.string.feedback_send_click_on_click, objArr));
    }
}
