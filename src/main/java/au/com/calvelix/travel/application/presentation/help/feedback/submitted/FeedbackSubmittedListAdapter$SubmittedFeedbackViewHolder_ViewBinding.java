/*
 * Fills the five view fields of one submitted-feedback list row from that row's view, and clears
 * them on unbind. The constructor finds each view by id and casts it to the declared type, with
 * the status field taking the custom case-status text view. A missing id or a wrong view type
 * therefore fails when the row is created, not later during binding.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.submitted;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.application.presentation.help.feedback.casestatus.FeedbackCaseStatusTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FeedbackSubmittedListAdapter$SubmittedFeedbackViewHolder_ViewBinding implements Unbinder {
  public FeedbackSubmittedListAdapter.SubmittedFeedbackViewHolder target;

  @UiThread
  public FeedbackSubmittedListAdapter$SubmittedFeedbackViewHolder_ViewBinding(FeedbackSubmittedListAdapter.SubmittedFeedbackViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is independent of the others; the quoted field name is used only in the error
    // message when an id is missing.
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.feedback_submitted_title, "field 'title'"), R.id.feedback_submitted_title, "field 'title'", TextView.class);
    target.caseStatus = Utils.castView(Utils.findRequiredView(source, R.id.feedback_submitted_case_status, "field 'caseStatus'"), R.id.feedback_submitted_case_status, "field 'caseStatus'", FeedbackCaseStatusTextView.class);
    target.subtitle = Utils.castView(Utils.findRequiredView(source, R.id.feedback_submitted_subtitle, "field 'subtitle'"), R.id.feedback_submitted_subtitle, "field 'subtitle'", TextView.class);
    target.submittedDate = Utils.castView(Utils.findRequiredView(source, R.id.feedback_submitted_date, "field 'submittedDate'"), R.id.feedback_submitted_date, "field 'submittedDate'", TextView.class);
    target.attachmentImage = Utils.castView(Utils.findRequiredView(source, R.id.feedback_submitted_attachment_image, "field 'attachmentImage'"), R.id.feedback_submitted_attachment_image, "field 'attachmentImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackSubmittedListAdapter.SubmittedFeedbackViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the same row binding must not be
    // unbound twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.caseStatus = null;
    target.subtitle = null;
    target.submittedDate = null;
    target.attachmentImage = null;
  }
}
