/*
 * Sets the title text view of one topic row holder from the row's view and nulls it on unbind;
 * unlike the activity bindings, there is no base class to pass unbind to.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.topic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import au.com.calvelix.travel.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TopicListAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  public TopicListAdapter.TopicViewHolder target;

  @UiThread
  public TopicListAdapter$TopicViewHolder_ViewBinding(TopicListAdapter.TopicViewHolder target,
                                                      View source) {
    this.target = target;

    // ButterKnife's Utils throws if txt_topic is missing from the row layout or is not a TextView.
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.txt_topic, "field 'title'"), R.id.txt_topic, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListAdapter.TopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
