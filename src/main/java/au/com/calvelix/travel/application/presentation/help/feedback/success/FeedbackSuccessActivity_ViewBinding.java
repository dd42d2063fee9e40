/*
 * Binds FeedbackSuccessActivity's views after the base activity's own bindings. The constructor
 * looks up the case number text, the image and the hint text in the source hierarchy, stores them
 * on the activity, and wires the button to send the user home. unbind clears the stored views and
 * the button's listener, then hands off to the base class. The constructor must run before unbind,
 * and unbind may run only once.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.success;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedbackSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity so unbind can reach it; null after the first unbind, which is how a second
   * call is detected.
   */
  public FeedbackSuccessActivity target;

  public View buttonView;

  @UiThread
  public FeedbackSuccessActivity_ViewBinding(FeedbackSuccessActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mCaseNumber = Utils.castView(Utils.findRequiredView(source, R.id.feedback_success_case_number, "field 'mCaseNumber'"), R.id.feedback_success_case_number, "field 'mCaseNumber'", TextView.class);
    target.mImageView = Utils.castView(Utils.findRequiredView(source, R.id.feedback_success_image, "field 'mImageView'"), R.id.feedback_success_image, "field 'mImageView'", ImageView.class);
    target.mHintText = Utils.castView(Utils.findRequiredView(source, R.id.feedback_success_hint_text, "field 'mHintText'"), R.id.feedback_success_hint_text, "field 'mHintText'", TextView.class);
    View view;
    // The message names onButtonClick, but the listener below calls the presenter's navigator
    // directly, so target.presenter and its navigator must be set before the first click.
    view = Utils.findRequiredView(source, R.id.feedback_success_button, "method 'onButtonClick'");
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.presenter.navigator.navigateHome(null, 1);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCaseNumber = null;
    target.mImageView = null;
    target.mHintText = null;

    // The anonymous listener captures the activity, so it is removed to keep the button from
    // holding on to it.
    buttonView.setOnClickListener(null);
    buttonView = null;

    super.unbind();
  }
}
