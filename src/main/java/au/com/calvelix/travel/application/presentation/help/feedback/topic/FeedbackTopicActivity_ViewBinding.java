/*
 * Looks up the step counter text and the topic list of FeedbackTopicActivity in the source
 * hierarchy and stores both on the activity. unbind nulls both again before the base class clears
 * its own bindings.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.topic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import au.com.calvelix.travel.R;
import au.com.calvelix.travel.framework.activities.BaseActivity_ViewBinding;

import butterknife.internal.Utils;

public class FeedbackTopicActivity_ViewBinding extends BaseActivity_ViewBinding {
  public FeedbackTopicActivity target;

  @UiThread
  public FeedbackTopicActivity_ViewBinding(FeedbackTopicActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mStepCounter = Utils.castView(Utils.findRequiredView(source, R.id.text_step_counter, "field 'mStepCounter'"), R.id.text_step_counter, "field 'mStepCounter'", TextView.class);
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.feedback_topic_recycler_view, "field 'mRecyclerView'"), R.id.feedback_topic_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeedbackTopicActivity target = this.target;
    // The target is read into a local and the field nulled first, so a second unbind throws here
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepCounter = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
