/*
 * Click handler for the send-feedback screen. When the presenter's accessibility helper reports
 * enabled, it shows progress straight away. Otherwise it asks for confirmation through the prompt
 * presenter. The confirm action is a FeedbackSubmitTask, which hides progress, and the cancel
 * action is a NoOpRunnable.
 */
package app.feedback4;

import android.view.View;

import au.com.calvelix.travel.application.presentation.help.feedback.send.SendFeedbackActivity;
import au.com.calvelix.travel.application.presentation.help.feedback.send.SendPresenter;

public final class FeedbackSendClickListener implements View.OnClickListener {
    public final SendFeedbackActivity activity;

    public FeedbackSendClickListener(final SendFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final SendPresenter presenter = this.activity.presenter;

        // Only this branch shows progress directly; the other branch defers all further action
        // until the user picks a dialog button.
        if (presenter.accessibilityHelper.isEnabled()) {
            presenter.view.showProgress();
        } else {
            Integer titleRes = R.string.feedback_send_click_title;
            Integer messageRes = R.string.feedback_send_click_message;
            Integer positiveRes = R.string.feedback_send_click_positive;
            FeedbackSubmitTask onPositive = new FeedbackSubmitTask(presenter);
            Integer negativeRes = R.string.feedback_send_click_negative;
            NoOpRunnable onNegative = new NoOpRunnable();
            // The string resources and actions are passed in pairs: positive label with
            // FeedbackSubmitTask, negative label with a runnable that does nothing.
            presenter.promptPresenter.showConfirmDialog(titleRes, messageRes, positiveRes, onPositive, negativeRes, onNegative);
        }
    }
}
