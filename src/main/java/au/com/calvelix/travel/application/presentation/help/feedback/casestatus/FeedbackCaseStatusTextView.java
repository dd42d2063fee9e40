/*
 * Shows a feedback case's status as localized text and exposes a matching custom drawable state,
 * so a state-list drawable or colour can style each status. setStatusText maps a raw status string
 * to a string resource and raises at most one boolean flag. onCreateDrawableState merges the
 * attribute for whichever flag is true into the view's drawable state. The flags are shared by
 * both methods, so the drawable state changes only after setStatusText posts refreshDrawableState.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.casestatus;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FeedbackCaseStatusTextView extends AppCompatTextView {

    public final Context context;

    /**
     * Each STATE_*_CURRENT array holds one custom attribute and pairs with the boolean below it;
     * the attribute is merged only while that boolean is true.
     */
    public static final int[] STATE_RECEIVED_CURRENT = new int[]{R.attr.state_received_current};
    public boolean received = false;
    public static final int[] STATE_PROCESSING_CURRENT = new int[]{R.attr.state_processing_current};
    public boolean processing = false;
    public static final int[] STATE_IN_REVIEW_CURRENT = new int[]{R.attr.state_in_review_current};
    public boolean inReview = false;
    public static final int[] STATE_SNSW_RECEIVED_CURRENT = new int[]{R.attr.state_snsw_received_current};
    public boolean snswReceived = false;
    public static final int[] STATE_CLOSED_CURRENT = new int[]{R.attr.state_closed_current};
    public boolean closed = false;
    public static final int[] STATE_EXPIRED_CURRENT = new int[]{R.attr.state_expired_current};
    public boolean expired = false;

    public FeedbackCaseStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because setStatusText raises at most one flag, so at most one
        // custom attribute is merged into the superclass array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (received) {
            mergeDrawableStates(drawableState, STATE_RECEIVED_CURRENT);
        }
        if (processing) {
            mergeDrawableStates(drawableState, STATE_PROCESSING_CURRENT);
        }
        if (inReview) {
            mergeDrawableStates(drawableState, STATE_IN_REVIEW_CURRENT);
        }
        if (snswReceived) {
            mergeDrawableStates(drawableState, STATE_SNSW_RECEIVED_CURRENT);
        }
        if (closed) {
            mergeDrawableStates(drawableState, STATE_CLOSED_CURRENT);
        }
        if (expired) {
            mergeDrawableStates(drawableState, STATE_EXPIRED_CURRENT);
        }
        return drawableState;
    }

    public void setStatusText(String status) {
        // All flags are cleared first, so the previous status never leaves its attribute behind,
        // even when the new status is unrecognised.
        closed = false;
        expired = false;
        inReview = false;
        processing = false;
        received = false;
        snswReceived = false;
        // A null or empty status leaves the text unchanged and posts no refresh, so the cleared
        // flags apply only on the next refresh triggered elsewhere. An unrecognised value matches
        // no case: the text stays as it was and no state attribute applies.
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case "Received":
                    setText(context.getString(R.string.feedback_case_status_text_text_4));
                    received = true;
                    break;
                case "SNSWReceived":
                    setText(context.getString(R.string.feedback_case_status_text_text_5));
                    snswReceived = true;
                    break;
                case "Processing":
                    setText(context.getString(R.string.feedback_case_status_text_text_3));
                    processing = true;
                    break;
                case "In Review":
                    setText(context.getString(R.string.feedback_case_status_text_text_2));
                    inReview = true;
                    break;
                case "Closed":
                    setText(context.getString(R.string.feedback_case_status_text_text));
                    closed = true;
                    break;
                case "Expired":
                    setText(context.getString(R.string.feedback_case_status_text_text_set_status_text));
                    expired = true;
                    break;
            }
            // The refresh is posted to the current thread's looper instead of running inline, so
            // refreshDrawableState runs on a later pass and rebuilds the state from the flags set
            // above.
            new Handler().post(this::refreshDrawableState);
        }
    }
}
