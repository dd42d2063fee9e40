/*
 * Acts as a dependency-injection factory that returns the topic view stored in its holder; the
 * not-null check throws instead of returning a null view.
 */
package au.com.calvelix.travel.application.presentation.help.feedback.topic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackTopicViewProvider implements Factory {
  public final FeedbackTopicViewHolder viewHolder;

  public FeedbackTopicViewProvider(FeedbackTopicViewHolder viewHolder) {
    this.viewHolder = viewHolder;
  }

  @Override
  public Object get() {
    FeedbackTopicPresenter.FeedbackTopicView view = viewHolder.view;
    Preconditions.checkNotNullFromProvides(view);
    return view;
  }
}
