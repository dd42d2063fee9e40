/*
 * Editor action listener for the feedback contact form that hides the keyboard through the
 * presenter when the IME reports the Next action.
 */
package feedbackcontact;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import au.com.calvelix.travel.application.presentation.help.feedback.contact.FeedbackContactActivity;

public final class FeedbackEditorActionListener implements TextView.OnEditorActionListener {
    public final FeedbackContactActivity activity;

    public FeedbackEditorActionListener(FeedbackContactActivity feedbackContactActivity) {
        this.activity = feedbackContactActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        FeedbackContactActivity feedbackContactActivity = this.activity;
        // Only the next action hides the keyboard.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            feedbackContactActivity.presenter.mKeyboardSurface.hide();
        } else {
            int i2 = FeedbackContactActivity.REQUEST_CODE_START;
            feedbackContactActivity.getClass();
        }
        // Returning false leaves the action unconsumed, so the platform still does its default
        // handling, such as moving focus to the next field on Next.
        return false;
    }
}
