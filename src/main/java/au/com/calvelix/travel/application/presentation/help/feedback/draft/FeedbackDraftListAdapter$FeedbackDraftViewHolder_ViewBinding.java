/*
 * Fills a draft row holder's four views by looking each id up in the row view and casting it to
 * its widget type. ButterKnife.bind in the holder's constructor reaches this class. unbind nulls
 * the fields and the stored target, and rejects a second call.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.draft;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class FeedbackDraftListAdapter$FeedbackDraftViewHolder_ViewBinding implements Unbinder {

    /**
     * The holder being filled; null after unbind.
     */
    public FeedbackDraftListAdapter.FeedbackDraftViewHolder target;

    @UiThread
    public FeedbackDraftListAdapter$FeedbackDraftViewHolder_ViewBinding(final FeedbackDraftListAdapter.FeedbackDraftViewHolder target, View source) {
        this.target = target;

        // Each lookup fails if the row layout lacks the id or the view is of another type; the
        // quoted text identifies the field in that error.
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.feedback_draft_title, "field 'title'"), R.id.feedback_draft_title, "field 'title'", TextView.class);
        target.subtitle = Utils.castView(Utils.findRequiredView(source, R.id.feedback_draft_subtitle, "field 'subtitle'"), R.id.feedback_draft_subtitle, "field 'subtitle'", TextView.class);
        target.lastSavedDate = Utils.castView(Utils.findRequiredView(source, R.id.feedback_draft_last_saved_date, "field 'lastSavedDate'"), R.id.feedback_draft_last_saved_date, "field 'lastSavedDate'", TextView.class);
        target.attachmentImage = Utils.castView(Utils.findRequiredView(source, R.id.feedback_draft_attachment_image, "field 'attachmentImage'"), R.id.feedback_draft_attachment_image, "field 'attachmentImage'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackDraftListAdapter.FeedbackDraftViewHolder feedbackDraftViewHolder = target;
        // Nulling target before the fields makes any repeated unbind fail fast.
        if (feedbackDraftViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;

            // Only the holder's references are cleared; the views themselves are left as they are.
            feedbackDraftViewHolder.title = null;
            feedbackDraftViewHolder.subtitle = null;
            feedbackDraftViewHolder.lastSavedDate = null;
            feedbackDraftViewHolder.attachmentImage = null;
        }
    }
}
