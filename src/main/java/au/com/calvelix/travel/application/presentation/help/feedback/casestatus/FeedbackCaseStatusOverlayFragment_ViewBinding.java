/*
 * Copies the case status overlay's views out of its inflated layout into the fragment's fields,
 * and wires the close button. The constructor finds each required view by id, casts it to the
 * expected widget type and assigns it. unbind must then be called exactly once to clear those
 * fields and detach the click listener. A second call to unbind throws.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.casestatus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.help.feedback.view.ViewFeedbackActivity;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackCaseStatusOverlayFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled in unbind, so a null value marks bindings that are already
     * cleared.
     */
    public FeedbackCaseStatusOverlayFragment target;

    /**
     * Kept only so that unbind can remove the listener set on it.
     */
    public View closeButtonView;

    @UiThread
    public FeedbackCaseStatusOverlayFragment_ViewBinding(final FeedbackCaseStatusOverlayFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from source or the view has another type; the
        // quoted text names the field in that error.
        target.mTitleView = Utils.castView(Utils.findRequiredView(source, R.id.feedback_case_status_title, "field 'mTitleView'"), R.id.feedback_case_status_title, "field 'mTitleView'", TextView.class);
        target.mReceivedLayout = Utils.castView(Utils.findRequiredView(source, R.id.feedback_case_layout_received, "field 'mReceivedLayout'"),R.id.feedback_case_layout_received,"field 'mReceivedLayout'", ConstraintLayout.class);
        target.mProcessingLayout = Utils.castView(Utils.findRequiredView(source, R.id.feedback_case_layout_processing, "field 'mProcessingLayout'"), R.id.feedback_case_layout_processing, "field 'mProcessingLayout'", ConstraintLayout.class);
        target.mInReviewLayout = Utils.castView(Utils.findRequiredView(source, R.id.feedback_case_layout_in_review, "field 'mInReviewLayout'"), R.id.feedback_case_layout_in_review, "field 'mInReviewLayout'", ConstraintLayout.class);
        target.mWithRenreToLayout = Utils.castView(Utils.findRequiredView(source, R.id.feedback_case_layout_with_service_nsw, "field 'mWithRenreToLayout'"), R.id.feedback_case_layout_with_service_nsw, "field 'mWithRenreToLayout'", ConstraintLayout.class);
        target.mClosedLayout = Utils.castView(Utils.findRequiredView(source, R.id.feedback_case_layout_closed, "field 'mClosedLayout'"), R.id.feedback_case_layout_closed, "field 'mClosedLayout'", ConstraintLayout.class);

        // The quoted text names the handler for the error message; this view is not stored on the
        // fragment.
        closeButtonView = Utils.findRequiredView(source, R.id.feedback_case_close_button, "method 'onCloseButtonClick'");
        // The debouncing base class turns rapid repeated taps into a single doClick call.
        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tap does nothing unless the fragment is attached to a ViewFeedbackActivity,
                // for example after it has been detached.
                if (target.getActivity() != null && target.getActivity() instanceof ViewFeedbackActivity) {
                    ViewFeedbackActivity viewFeedbackActivity = (ViewFeedbackActivity) target.getActivity();
                    // The frame holding the overlay is hidden before the back press, so it is
                    // already gone when the activity handles back.
                    viewFeedbackActivity.findViewById(R.id.feedback_view_frame_layout).setVisibility(View.GONE);
                    viewFeedbackActivity.onBackPressed();
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is nulled first, so the fields can still
        // be cleared and any later call sees null and throws.
        FeedbackCaseStatusOverlayFragment feedbackCaseStatusOverlayFragment = target;
        if (feedbackCaseStatusOverlayFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;

            feedbackCaseStatusOverlayFragment.mTitleView = null;
            feedbackCaseStatusOverlayFragment.mReceivedLayout = null;
            feedbackCaseStatusOverlayFragment.mProcessingLayout = null;
            feedbackCaseStatusOverlayFragment.mInReviewLayout = null;
            feedbackCaseStatusOverlayFragment.mWithRenreToLayout = null;
            feedbackCaseStatusOverlayFragment.mClosedLayout = null;
            // Removing the listener drops the anonymous class's hold on the fragment.
            closeButtonView.setOnClickListener(null);
            closeButtonView = null;
        }
    }
}
