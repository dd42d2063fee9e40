/*
 * Click listener that moves input focus to the activity's firstEditText and then calls
 * openAddress() on the presenter's view.
 */
package feedbackcontact;

import android.view.View;

import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;

public final class ContactFocusClickListener implements View.OnClickListener {
    public final FeedbackContactActivity activity;

    public ContactFocusClickListener(FeedbackContactActivity feedbackContactActivity) {
        this.activity = feedbackContactActivity;
    }

    @Override
    public final void onClick(View view) {
        FeedbackContactActivity feedbackContactActivity = this.activity;
        int i = FeedbackContactActivity.REQUEST_CODE_START;
       // Focus is requested first, so openAddress() runs with firstEditText already focused; the
       // presenter and its view must already be set on the activity.
       feedbackContactActivity.binding.firstEditText.requestFocus();
        feedbackContactActivity.presenter.view.openAddress();
    }
}
