/*
 * Binds the four feedback-kind buttons of FeedbackTypeActivity. Each button is found in the source
 * hierarchy, stored on the activity as a Button, kept in a field of this binding, and given a
 * click listener that passes the clicked view to onFeedbackClicked. Because all four share one
 * handler, onFeedbackClicked has to tell them apart from the view it receives, for example by its
 * id. unbind nulls the activity fields, removes the listeners, and then lets the base class clear
 * its own bindings.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.type;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
  public FeedbackTypeActivity target;

  /**
   * These are kept apart from the activity's Button fields so unbind can still remove the
   * listeners after those fields are nulled.
   */
  public View enquiryButtonView;
  public View feedbackButtonView;
  public View complimentButtonView;
  public View complaintButtonView;

  @UiThread
  public FeedbackTypeActivity_ViewBinding(FeedbackTypeActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // The same local is reused for each button; findRequiredView throws if an id is missing, so
    // the layout must hold all four buttons.
    view = Utils.findRequiredView(source, R.id.complaint_button, "field 'mComplaintButton' and method 'onFeedbackClicked'");
    target.mComplaintButton = Utils.castView(view, R.id.complaint_button,
        "field 'mComplaintButton'", Button.class);
    complaintButtonView = view;
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click is
    // still pending, so quick taps on two of these buttons reach onFeedbackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enquiry_button, "field 'mEnquiryButton' and method 'onFeedbackClicked'");
    target.mEnquiryButton = Utils.castView(view, R.id.enquiry_button,
        "field 'mEnquiryButton'", Button.class);
    enquiryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_button, "field 'mFeedbackButton' and method 'onFeedbackClicked'");
    target.mFeedbackButton = Utils.castView(view, R.id.feedback_button,
        "field 'mFeedbackButton'", Button.class);
    feedbackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.compliment_button, "field 'mComplimentButton' and method 'onFeedbackClicked'");
    target.mComplimentButton = Utils.castView(view, R.id.compliment_button,
        "field 'mComplimentButton'", Button.class);
    complimentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedbackClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackTypeActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComplaintButton = null;
    target.mEnquiryButton = null;
    target.mFeedbackButton = null;
    target.mComplimentButton = null;

    // Each listener captures the activity, so all four are removed before the base class unbinds.
    complaintButtonView.setOnClickListener(null);
    complaintButtonView = null;
    enquiryButtonView.setOnClickListener(null);
    enquiryButtonView = null;
    feedbackButtonView.setOnClickListener(null);
    feedbackButtonView = null;
    complimentButtonView.setOnClickListener(null);
    complimentButtonView = null;

    super.unbind();
  }
}
