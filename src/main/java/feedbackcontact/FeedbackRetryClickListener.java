/*
 * Click listener that calls openTermsOfUse() on the presenter's view and ignores which view was
 * clicked.
 */
package feedbackcontact;

import android.view.View;

import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;

public final class FeedbackRetryClickListener implements View.OnClickListener {
    public final FeedbackContactActivity activity;

    public FeedbackRetryClickListener(FeedbackContactActivity feedbackContactActivity) {
        this.activity = feedbackContactActivity;
    }

    @Override
    public final void onClick(View view) {
        // The presenter and its view are read when the click happens, so both must be set on the
        // activity before the listener can fire.
        FeedbackContactActivity feedbackContactActivity = this.activity;
        feedbackContactActivity.presenter.view.openTermsOfUse();
    }
}
