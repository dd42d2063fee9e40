package feedbackcontact;

import android.view.KeyEvent;
import android.widget.TextView;

import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;

public final class FeedbackEditorActionListener implements TextView.OnEditorActionListener {
    public final FeedbackContactActivity activity;

    public FeedbackEditorActionListener(FeedbackContactActivity feedbackContactActivity) {
        this.activity = feedbackContactActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        FeedbackContactActivity feedbackContactActivity = this.activity;
        // Action id 5 is EditorInfo.IME_ACTION_NEXT; only that action hides the keyboard.
        if (i == 5) {
            feedbackContactActivity.presenter.mKeyboardSurface.hide();
        } else {
            int i2 = FeedbackContactActivity.REQUEST_CODE_START;
            feedbackContactActivity.getClass();
        }
        // Returning false leaves the action unconsumed, so the system's default handling still
        // runs.
        return false;
    }
}
