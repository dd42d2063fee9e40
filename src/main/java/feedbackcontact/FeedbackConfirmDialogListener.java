/*
 * Dialog button listener that has the presenter's submission helper retry the submission, then
 * shows a message from a string resource through the presenter's navigation surface. The pressed
 * button index is not examined.
 */
package feedbackcontact;

import android.content.DialogInterface;

import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactPresenter;

public final class FeedbackConfirmDialogListener implements DialogInterface.OnClickListener {
    public final FeedbackContactActivity activity;

    public FeedbackConfirmDialogListener(FeedbackContactActivity feedbackContactActivity) {
        this.activity = feedbackContactActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        FeedbackContactActivity feedbackContactActivity = this.activity;
        FeedbackContactPresenter feedbackContactPresenter = feedbackContactActivity.presenter;
        feedbackContactPresenter.submissionHelper.retrySubmit();
        // An empty argument array means the string resource is used without format substitutions.
        Object[] objArr = new Object[0];
        // The message is shown only after retrySubmit(), through the presenter's navigation component.
        String string = feedbackContactPresenter.stringResources.getString(R.string.submit_error_click_message, objArr);
        // The presenter is read from the activity at click time, so it must be set before the
        // dialog can be answered.
        feedbackContactPresenter.mNavigationSurface.showMessage(string);
    }
}
