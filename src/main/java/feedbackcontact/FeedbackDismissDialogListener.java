/*
 * Dialog button listener that starts a feedback submission through the presenter's submission
 * helper and ignores which button was pressed.
 */
package feedbackcontact;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;

public final class FeedbackDismissDialogListener implements DialogInterface.OnClickListener {
    public final FeedbackContactActivity activity;

    public FeedbackDismissDialogListener(FeedbackContactActivity feedbackContactActivity) {
        this.activity = feedbackContactActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        FeedbackContactActivity feedbackContactActivity = this.activity;
        // This is the call the send button makes once validation passes, but this listener runs no
        // validation before it.
        feedbackContactActivity.presenter.submissionHelper.startSubmission();
    }
}
